/*
 * Fetches advertisement entries from one table with the ApiHttp Get helper, using filters staged
 * in Body with putString; the callback clears Body, parses the reply as a list of maps and passes
 * it, or the error code, to cb.
 */
package ralnozo.apisdk.modules;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import ralnozo.apisdk.base.core.ApiCallback;
import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

public class advert extends ApiHttp {
    /**
     * Filters are staged with putString and sent with the next request. They are cleared when that
     * request ends or when clearTerm is called.
     */
    private HashMap<String, String> Body = new HashMap<>();
    /**
     * Holds the latest parsed reply and is overwritten on every response.
     */
    private ApiRequestResult apiRequestResult;

    private static final class TABLE {
        static final String ADVERT = "_advert_main";
    }

    /**
     * 暂存数据
     */
    public void putString(String key, String Val) {
        Body.put(key, Val);
    }

    /**
     * 清空暂存数据
     */
    public void clearTerm(){
        Body.clear();
    }

    //-----------------------广告信息接口-----------------------------------------

    /**
     * 获取广告信息
     */
    public void getCategory(ApiCallback cb) {
        // Sends only the staged filters; with none staged, Body is an empty map. A reply of either
        // kind, or a transport failure, clears them.
        Get("6206", TABLE.ADVERT, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // "000" marks a transport failure.
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult = ResultToListMap(response);
                if (apiRequestResult.isStatus()) {
                    cb.onFinish(apiRequestResult.getListMapObject());
                } else {
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }
}
