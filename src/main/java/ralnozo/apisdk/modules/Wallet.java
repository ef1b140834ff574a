/*
 * Client for wallet data, bank cards and payment records, using the same stage-then-send pattern
 * on the ApiHttp helpers it extends. Fields go into Body through putString, an endpoint may add
 * its own pair, and the request is sent against one of three table names. The callback then clears
 * Body, parses the reply into apiRequestResult and calls either cb.onFinish or cb.onErrors. There
 * is no clearTerm here, so staged entries leave Body only when a request ends.
 */
package ralnozo.apisdk.modules;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiCallback;
import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

/**
 * 钱包
 */

public class Wallet extends ApiHttp{
    /**
     * Body is shared by every request on this instance and is cleared when the request that sends
     * it ends, whether a response arrives or the transport fails.
     */
    private HashMap<String, String> Body = new HashMap<>();
    /**
     * Overwritten by each response before it is read, so it carries nothing between calls.
     */
    private ApiRequestResult apiRequestResult;

    private static final class TABLE {
        static final String WALLET = "_wallet_info";
        static final String BANKCARD = "_wallet_bankCard";
        static final String PAYRECORD = "_wallet_record";
    }

    /**
     * 暂存数据
     */
    public void putString(String key, String Val) {
        // Staged entries pile up until the next request on this instance ends.
        Body.put(key, Val);
    }

    /**
     * 获取钱包数据
     */
    public void getWallet(String key,String val, ApiCallback cb){
        // Both pairs join the staged entries. fetch=row is put last, so it replaces any staged
        // fetch value, and the reply is read as one map.
        Body.put(key, val);
        Body.put("fetch", "row");
        Get("6206", TABLE.WALLET, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // "000" is the code reported when the request itself fails.
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToMap(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getMapObject());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 获取银行卡列表数据
     */
    public void getBankCard(String key,String val, ApiCallback cb){
        // The filter pair is added to whatever was staged, and the reply is read as a list of
        // maps.
        Body.put(key, val);
        Get("6206", TABLE.BANKCARD, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToListMap(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getListMapObject());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 添加银行卡数据
     */
    public void addBankCard(ApiCallback cb){
        // The new card's fields must be staged with putString beforehand; this method adds nothing
        // to Body.
        Post("6206", TABLE.BANKCARD, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToListMap(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getRet());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 删除银行卡数据
     */
    public void delBankCard(ApiCallback cb){
        // Deletes by the staged condition alone; with nothing staged, an empty map is sent.
        RESTful_Delete("6206",  TABLE.BANKCARD, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToRet(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getRet());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 获取支付配置
     */
    public void getPayConfig(ApiCallback cb){
        // Takes no arguments of its own, so any filter comes from staged entries. The reply is
        // read as a single map.
        Get("6206", TABLE.BANKCARD, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToMap(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getMapObject());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 生成支付凭证
     */
    public void CreatePay(ApiCallback cb){
        // The payment record's fields come entirely from staged entries, and only the ret value of
        // the reply is passed on.
        Post("6206", TABLE.PAYRECORD, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToRet(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getRet());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 支付完成
     */
    public void PayFinish(String key,String val,ApiCallback cb){
        // Condition is a new local map holding only the lookup pair, kept apart from Body, which
        // carries the fields to update. Only Body is cleared afterwards; Condition is dropped with
        // the call.
        HashMap<String, String>  Condition = new HashMap<>();
        Condition.put(key, val);
        RESTful_Put("6206",  TABLE.PAYRECORD, Condition,Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToRet(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getRet());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 获取支付记录
     */
    public void getPayRecord(ApiCallback cb){
        // Any record filter must be staged beforehand, and results come back as a list of maps.
        Get("6206", TABLE.PAYRECORD, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult =  ResultToListMap(response);
                if(apiRequestResult.isStatus()){
                    cb.onFinish(apiRequestResult.getListMapObject());
                }else{
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

}
