/*
 * Client for a shop backend's categories, goods, comments, cart and orders, built on the request
 * helpers of the ApiHttp class it extends. Callers stage fields with putString, then call an
 * endpoint method. That method adds its own arguments to the shared Body map and hands the map and
 * a table name to Get, Post or RESTful_Delete; CreateOrder instead builds a JSON string for
 * PostJson. Each callback clears Body when the request ends, parses the reply into the shared
 * apiRequestResult field, and forwards either the parsed data to cb.onFinish or the error code to
 * cb.onErrors. Any request that ends clears Body, so staging for a second call before the first
 * one ends can be wiped.
 */
package ralnozo.apisdk.modules;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralnozo.apisdk.base.core.ApiCallback;
import ralnozo.apisdk.base.core.ApiHttp;
import ralnozo.apisdk.base.core.ApiRequestResult;

/**
 * 电子商务
 */

public class ECommerce extends ApiHttp {
    /**
     * Body is a staging map shared by every request on this instance. Entries added with putString
     * stay until the request that sends them ends or clearTerm is called, so each request sends all
     * of them, not just its own arguments.
     */
    private HashMap<String, String> Body = new HashMap<>();
    /**
     * Holds the parsed reply of the latest response. Each onResponse overwrites it before reading
     * it, so it means nothing between calls.
     */
    private ApiRequestResult apiRequestResult;

    /**
     * Table names passed to every request as its second argument; each endpoint picks the one it
     * reads or writes.
     */
    private static final class TABLE {
        static final String CATEGORY = "_ec_category";
        static final String GOODS = "_ec_goods";
        static final String COMMENT = "_ec_comment";
        static final String CART = "_ec_cart";
        static final String ORDER_SUMMARY = "_ec_order_summary";
        static final String ORDER_DETAILS = "_ec_order_details";
    }

    /**
     * 暂存数据
     */
    public void putString(String key, String Val) {
        // Putting an existing key again replaces its value. The entry is sent by whichever
        // endpoint method runs next on this instance.
        Body.put(key, Val);
    }

    /**
     * 清空暂存数据
     */
    public void clearTerm(){
        // Drops staged entries without sending anything, so a stale set does not leak into the
        // next request.
        Body.clear();
    }

    //-----------------------分类信息接口-----------------------------------------

    /**
     * 获取分类信息
     */
    public void getCategory(final String val, ApiCallback cb) {
        // Added on top of any staged entries, so a staged key named parent is replaced by val.
        Body.put("parent", val);
        Get("6206", TABLE.CATEGORY, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // "000" is the code reported when the request itself fails.
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so the staged entries are gone even if parsing or the
                // caller's callback throws.
                Body.clear();
                // isStatus picks the branch: on success the rows go to onFinish, otherwise the
                // error text goes to onErrors, so exactly one of them fires per response.
                apiRequestResult = ResultToListMap(response);
                if (apiRequestResult.isStatus()) {
                    cb.onFinish(apiRequestResult.getListMapObject());
                } else {
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }
    //-----------------------商品信息接口-----------------------------------------

    /**
     * 获取商品信息列表
     *
     * @param PageNo 当前页
     * @param Limit  每页条数
     */
    public void listGoods(final int PageNo, final int Limit, ApiCallback cb) {
        // skip counts from a zero-based page. PageNo 2 with Limit 10 sends skip "20" and limit
        // "10"; PageNo 0 sends skip "0". The product is int arithmetic, so very large values wrap
        // around.
        Body.put("skip", String.valueOf((PageNo * Limit)));
        Body.put("limit", String.valueOf(Limit));
        Get("6206", TABLE.GOODS, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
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

    /**
     * 获取商品详情
     */
    public void getGoodsDetail(ApiCallback cb) {
        // The method takes no filter of its own, so what is requested depends entirely on the keys
        // staged before it; a staged fetch value is replaced.
        Body.put("fetch", "row");
        Get("6206", TABLE.GOODS, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                // Parsed as a single custom object rather than a list, and handed on through
                // getCustomObject.
                apiRequestResult = ResultToCustomObject(response);
                if (apiRequestResult.isStatus()) {
                    cb.onFinish(apiRequestResult.getCustomObject());
                } else {
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 获取商品评价列表
     */
    public void getGoodsComment(String key, String val, ApiCallback cb) {
        // The filter pair joins the staged entries; a staged key with the same name is replaced.
        Body.put(key, val);
        Get("6206", TABLE.COMMENT, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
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

    /**
     * 添加商品评价列表
     */
    public void addGoodsComment(String key, String val, ApiCallback cb) {
        Body.put(key, val);
        // The comment pair is sent together with every staged field. The reply is parsed with
        // ResultToRet, and only its ret value reaches onFinish.
        Post("6206", TABLE.COMMENT, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult = ResultToRet(response);
                if (apiRequestResult.isStatus()) {
                    cb.onFinish(apiRequestResult.getRet());
                } else {
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }
    //---------------------购物车接口------------------------
    /**
     * 获取购物车列表
     */
    public void getCart(String key, String val, ApiCallback cb) {
        Body.put(key, val);
        Get("6206", TABLE.CART, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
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

    /**
     * 清空购物车
     */
    public void clearCart(String key, String val, ApiCallback cb) {
        // Unlike the other methods, this one drops staged entries first, so the delete condition
        // is only the given pair. Anything staged earlier is lost even if the request fails.
        Body.clear();
        Body.put(key, val);
        RESTful_Delete("6206", TABLE.CART, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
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

    /**
     * 增加购物车信息
     */
    public void addToCart(ApiCallback cb) {
        // Sends only what was staged with putString; with nothing staged, Body is an empty map.
        Post("6206", TABLE.CART, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult = ResultToRet(response);
                if (apiRequestResult.isStatus()) {
                    cb.onFinish(apiRequestResult.getRet());
                } else {
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    /**
     * 移出购物车信息
     */
    public void delToCart(ApiCallback cb) {
        // The delete condition is whatever was staged; nothing is added here.
        RESTful_Delete("6206", TABLE.CART, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                apiRequestResult = ResultToRet(response);
                if (apiRequestResult.isStatus()) {
                    cb.onFinish(apiRequestResult.getRet());
                } else {
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }

    //---------------------订单接口------------------------
    /**
     * 下单
     *
     * @param goods 数据列表
     */
    public void CreateOrder(List<HashMap<String, Object>> goods,ApiCallback cb) {
        // The catch covers building the JSON and issuing PostJson. On that path Body is not
        // cleared, so the staged fields remain for the next call.
        try {
            // The staged fields and the goods list are turned into JSON value by value. If that
            // fails, the JSONException handler reports "000" and no request is sent.
            JSONObject jsonObject = new JSONObject(Body);
            // The goods entries are turned into a JSON array nested under orderGoods; a staged key
            // named orderGoods is replaced by it.
            JSONArray jsonArray = new JSONArray(goods);
            jsonObject.put("orderGoods", jsonArray);
            String jsonString = jsonObject.toString();
            // Sends a single JSON string instead of the Body map; Body is still cleared when the
            // request ends.
            PostJson("6206", TABLE.ORDER_SUMMARY, jsonString, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Body.clear();
                    cb.onErrors("000");
                }

                @Override
                public void onResponse(String response) {
                    Body.clear();
                    apiRequestResult = ResultToRet(response);
                    if (apiRequestResult.isStatus()) {
                        cb.onFinish(apiRequestResult.getRet());
                    } else {
                        cb.onErrors(apiRequestResult.getErrors());
                    }
                }
            });
        } catch (JSONException e) {
            // Reports the same code as a transport failure, so the code alone does not tell the
            // two apart.
            cb.onErrors("000");
        }
    }
    //---------------------订单列表接口------------------------
    /**
     * 获取订单列表
     */
    public void listOrder(String key,String val, ApiCallback cb) {
        Body.put(key,val);
        Get("6206", TABLE.ORDER_SUMMARY, Body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Body.clear();
                cb.onErrors("000");
            }

            @Override
            public void onResponse(String response) {
                Body.clear();
                // Uses the ResultToListMapObject and getListMapObjectData pair, not the parser the
                // other list endpoints use.
                apiRequestResult = ResultToListMapObject(response);
                if (apiRequestResult.isStatus()) {
                    cb.onFinish(apiRequestResult.getListMapObjectData());
                } else {
                    cb.onErrors(apiRequestResult.getErrors());
                }
            }
        });
    }
}
