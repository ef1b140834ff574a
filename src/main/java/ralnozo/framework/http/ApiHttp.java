/*
 * Sends POST requests built from a shared parameter map, converts each JSON reply into the shape
 * the caller picks, and reports the outcome through an ApiCallback. Callers put their parameters
 * and then make one PostBy call. Every response and error handler empties the map, so the next
 * call starts fresh. The PostBy variants differ only in how they read the body: through the
 * inherited ResultTo helpers, as a raw "result" array, or by a bare "status" flag. GetBitmap and
 * DisplayBitmap look up a local Cache first and call Get only when the cache has no bitmap for the
 * URL.
 */
package ralnozo.framework.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralnozo.framework.utils.Cache;
import ralnozo.framework.utils.Debug;
import ralnozo.framework.utils.MD5Util;

/**
 * Parameters added with put are shared by every Post call on this instance. Each call's response
 * handlers answer the callback that call was given.
 */
public class ApiHttp extends ApiRequest {

    /**
     * Holds the last ApiRequestResult parsed by PostByMap, PostByRet, PostByList or
     * PostByListObject, and each of their responses overwrites it.
     */
    public ApiRequestResult result;
    //全局的参数参数集合
    private HashMap<String,String> params = new HashMap<String,String>();
    //全局的回调对象
    private ApiCallback apiCallback;
    //本地缓存
    private Cache cache;
    //图片对象
    private Bitmap bitmap;
    /**
     * Only the three inherited fields are set here, so the parameter map starts empty and no
     * callback or cache exists until a request method runs.
     */
    public ApiHttp(String AppName,String SecureKey,String UserToken) {
        this.AppName = AppName;
        this.SecureKey = SecureKey;
        this.UserToken = UserToken;
    }

    //参数存入
    public void put(String Key, String Val) {
        // The map is a HashMap, so putting an existing key replaces its earlier value rather than
        // adding a second entry.
        params.put(Key, Val);
    }

    //Map 请求
    public void PostByMap(String url, ApiCallback cb) {
        // The stored callback is the one onRequestSuccess reaches, while the handlers below call
        // cb directly.
        this.apiCallback = cb;
        Post(url, params, new StringCallback() {
            @Override
            public void onResponse(String response)
            {
                // The map is logged before params.clear runs, because afterwards it is empty.
                Debug.e("PostByMap++++++++params++++++++" + (params == null ? null : params.toString()));
                Debug.e("PostByMap++++++++onResponse++++++++" + response);
                // 清空参数 不清空下次请求会继续追加
                params.clear();
                // The callback receives the parsed map when isStatus is true, and otherwise
                // receives getErrors as the error code.
                result = ResultToMap(response);
                if (result.isStatus()) {
                    cb.onApiSuccess(result.getMapObject());
                } else {
                    cb.onApiError(result.getErrors());
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                params.clear();
                Debug.e("-441-------");
                // Transport failures always report the fixed code "0000"; the parameters are
                // cleared as on a response.
                cb.onApiError("0000");
            }
        });
    }

    //请求并返回 result 数组
    public void PostByMapOne(String url, ApiCallback cb) {
        this.apiCallback = cb;
        Post(url, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                Debug.e("params++++++++++++++++"+(params == null ? null : params.toString()));
                Debug.e("onResponse++++++++++XX++++++"+ response);
                // 清空参数 不清空下次请求会继续追加
                params.clear();
                try
                {
                    // A body that is not a JSON object throws JSONException here, and the catch
                    // below reports it as "000".
                    JSONObject js = new JSONObject(response);
                    // The body must hold a "result" array; otherwise the JSON exception is logged
                    // and reported as "000".
                    JSONArray arr = js.getJSONArray("result");
                    cb.onApiSuccess(arr);
                }
                catch (JSONException e)
                {
                    Debug.e("异常"+e.toString());
                    cb.onApiError("000");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                params.clear();
                Debug.e("-441-------");
                // PostByMapOne uses the same "0000" transport code as PostByMap, and clears the
                // map before reporting.
                cb.onApiError("0000");
            }
        });
    }

    /**
     * 获取ret
     */
    public void PostByRet(String url, ApiCallback cb) {
        this.apiCallback = cb;
        Post(url, params,new StringCallback() {

            @Override
            public void onResponse(String response) {
                // 清空参数 不清空下次请求会继续追加
                params.clear();
                // ResultToRet fills result, and on success only getRet is passed on rather than a
                // map.
                result = ResultToRet(response);
                if (result.isStatus()) {
                    cb.onApiSuccess(result.getRet());
                } else {
                    cb.onApiError(result.getErrors());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                params.clear();
                cb.onApiError("0000");
            }
        });
    }

    /**
     * List<Map<String, Object>> 请求
     */
    public void PostByList(String url, ApiCallback cb) {
        this.apiCallback = cb;
        Post(url, params,new StringCallback() {
            @Override
            public void onResponse(String response)
            {
                Debug.e("PostByList++++++++params++++++++" + (params == null ? null : params.toString()));
                Debug.e("PostByList++++++++onResponse++++++++" + response);
                // 清空参数 不清空下次请求会继续追加
                params.clear();
                // 赋值
                result = ResultToListMap(response);
                if (result.isStatus()) {
                    // On success the callback receives the list from getListMapObject.
                    cb.onApiSuccess(result.getListMapObject());
                } else {
                    cb.onApiError(result.getErrors());
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                params.clear();
                cb.onApiError("0000");
            }
        });
    }

    //List<Map<String,Object>> -> Data:Object 请求
    public void PostByListObject(String url, ApiCallback cb) {
        this.apiCallback = cb;
        Post(url, params,new StringCallback() {

            @Override
            public void onResponse(String response) {
                // 清空参数 不清空下次请求会继续追加
                params.clear();
                // Calling toString on a String returns the same text, so the raw body is logged
                // unchanged.
                Debug.e("onResponse+++++PostByListObject : "+ response.toString());
                // 赋值
                result = ResultToListMapObject(response);
                if (result.isStatus()) {
                    // getListMapObjectData is passed on, which differs from PostByList's
                    // getListMapObject.
                    cb.onApiSuccess(result.getListMapObjectData());
                } else {
                    cb.onApiError(result.getErrors());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                params.clear();
                cb.onApiError("0000");
            }
        });
    }

    public void PostByString(String url, ApiCallback cb) {
        this.apiCallback = cb;
        Post(url, params,new StringCallback() {

            @Override
            public void onResponse(String response) {
                // 清空参数 不清空下次请求会继续追加
                params.clear();
                // 赋值
                boolean result = false;
                try {
                    result = new JSONObject(response).getBoolean("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result) {
                    // Success hands back the whole raw response string, not a parsed object.
                    cb.onApiSuccess(response);
                    Debug.e("进来了");
                } else {
                    cb.onApiError("000");
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                params.clear();
                cb.onApiError("0000");
            }
        });
    }

    //加载图片（带本地缓存）
    public void GetBitmap(String url, final Context ctx, ApiCallback cb) {
        this.apiCallback = cb;
        // The cache field is reassigned on every call.
        cache = Cache.get(ctx.getApplicationContext());
        // The same URL always yields the same key, so a second request for a bitmap already stored
        // skips the network.
        final String cacheKey = MD5Util.Encode(url);
        //判空缓存
        if(cache.getAsBitmap(cacheKey)==null)
        {
            Get(url, new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            cb.onApiError("0000");
                        }
                        @Override
                        public void onResponse(Bitmap response) {
                            cb.onApiSuccess(response);
                            // The bitmap is cached only after the callback returns, and only on a
                            // successful response, so failed downloads leave nothing in the cache.
                            cache.put(cacheKey,response);
                        }
                    }
            );
        }
        else
        {
            // The cache is read a second time here, and the bitmap field keeps the most recent
            // cached image served.
            bitmap = cache.getAsBitmap(cacheKey);
            cb.onApiSuccess(bitmap);
        }

    }

    /**
     * Follows the same cache-then-network steps as GetBitmap, with the same "0000" error code on a
     * failed download.
     */
    public void DisplayBitmap(String url, final Context ctx,ApiCallback cb)
    {
        this.apiCallback = cb;
        cache = Cache.get(ctx.getApplicationContext());

        final String cacheKey = MD5Util.Encode(url);
        if(cache.getAsBitmap(cacheKey)==null){
            Get(url, new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            cb.onApiError("0000");
                        }
                        @Override
                        public void onResponse(Bitmap response) {
                            cb.onApiSuccess(response);
                            // As in GetBitmap, the image is stored only after the callback has
                            // run.
                            cache.put(cacheKey,response);
                        }
                    }
            );
        }else{
             bitmap = cache.getAsBitmap(cacheKey);
            cb.onApiSuccess(bitmap);
        }
    }

    /**
     * Forwards to the callback stored by the most recent PostBy or bitmap call. Before any such
     * call the field is null and nothing happens.
     */
    protected void onRequestSuccess(Object o) {
        if (apiCallback != null) {
            apiCallback.onApiSuccess(o);
        }
    }
}
