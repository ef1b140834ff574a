/*
 * Project HTTP client on top of the framework client: it points at the API host from resources,
 * adds token, secure-key and app-name headers before each POST, and turns the server's JSON
 * envelope into a ResultInfo. The envelope's "status" decides success, "errors" becomes the
 * message, and "result" is converted to a list or a scalar or kept as a string, then handed to
 * onRequestSuccess or onRequestError.
 */
package com.zalmebex.carhub.common;

import android.content.Context;

import com.google.gson.Gson;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.http.IMyHttpListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.util.ComUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.utils.FieldUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpClient extends com.hy.frame.http.MyHttpClient {

    public MyHttpClient(Context context, IMyHttpListener listener) {
        // The host comes from the API_HOST string resource; the remaining arguments pass
        // form-encoded and JSON content types to the base client.
        super(context, listener, context.getString(R.string.API_HOST),
                "application/x-www-form-urlencoded", null, "application/json");
    }

    @Override
    public <T> void post(int requestCode, String url, AjaxParams params, Class<T> clazz, boolean isList) {
        // 添加请求头
        String token = ComUtil.getUserToken(getContext());
        String secureKey = ComUtil.getSecureKey();
        String name = "carHub";

        MyLog.e("name=" + name + "-----------------------///");



        // The token header is always sent, empty when no token is stored, while the secure-key
        // header is sent only when a key exists.
        if (HyUtil.isNoEmpty(token)) {
            addHeader(Statics.HTTP_TOKEN, token);
        } else {
            addHeader(Statics.HTTP_TOKEN, "");
        }
        if (HyUtil.isNoEmpty(secureKey)) {
            addHeader(Statics.HTTP_SECUREKEY, secureKey);
        }
        addHeader(Statics.HTTP_NAME,name);
        super.post(requestCode, url, params, clazz, isList);
    }

    /**解析json*/
    @Override
    protected <T> void doSuccess(ResultInfo result, String json, Class<T> clazz, boolean isList) {
        String jsonObj;
        // Success needs "status" to be present and true; a missing status leaves flag false and
        // takes the error path.
        boolean flag = false;
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.has("status")) {
                flag = jo.getBoolean("status");
                // Error code 0 is set whenever status is present, even when it is false.
                result.setErrorCode(0);
            }
            if (jo.has("errors")) {
                jsonObj = jo.getString("errors");
                result.setMsg(jsonObj);
            }
            // Reset so that an absent "result" key counts as empty instead of reusing the errors
            // text.
            jsonObj = null;
            if (jo.has("result")) {
                jsonObj = jo.getString("result");
            }
            if (flag) {
                if (HyUtil.isEmpty(jsonObj)) {
                    onRequestSuccess(result);
                } else {
                    // json字符串转换为list
                    if (isList) {
                        List<T> list = null;
                        // A result starting with "[]" skips parsing and leaves obj untouched; a
                        // non-empty array becomes a list, e.g. two objects with a bean class give
                        // two Gson-built items, while an empty array written any other way stores
                        // a null list.
                        if (jsonObj.indexOf("[]") != 0) {
                            JSONArray joArray = new JSONArray(jsonObj);
                            if (joArray.length() > 0) {
                                int n = joArray.length();
                                list = new ArrayList<T>();
                                for (int i = 0; i < n; i++) {
                                    String item = joArray.getString(i);
                                    list.add(clazz == String.class ? clazz.cast(item) : new Gson().fromJson(item, clazz));
                                }
                            }
                            result.setObj(list);
                        }
                        onRequestSuccess(result);
                    } else {
                        // Only String, the primitive or boxed number types, dates and booleans are
                        // converted; for any other class the result string is not stored in obj.
                        if (clazz == String.class) {
                            result.setObj(jsonObj);
                        } else if (clazz == int.class || clazz == Integer.class) {
                            result.setObj(Integer.parseInt(jsonObj));
                        } else if (clazz == float.class || clazz == Float.class) {
                            result.setObj(Float.parseFloat(jsonObj));
                        } else if (clazz == double.class || clazz == Double.class) {
                            result.setObj(Double.parseDouble(jsonObj));
                        } else if (clazz == long.class || clazz == Long.class) {
                            result.setObj(Long.parseLong(jsonObj));
                        } else if (clazz == Date.class || clazz == java.sql.Date.class) {
                            result.setObj(FieldUtils.stringToDateTime(jsonObj));
                        } else if (clazz == boolean.class || clazz == Boolean.class) {
                            result.setObj(Boolean.parseBoolean(jsonObj));
                        }
                        onRequestSuccess(result);
                    }
                }
            } else {
                onRequestError(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body is reported as error code -252 with the analysis-error message from
            // resources.
            result.setErrorCode(-252);
            result.setMsg(getString(R.string.API_FLAG_ANALYSIS_ERROR));
            onRequestError(result);
        }
    }
}
