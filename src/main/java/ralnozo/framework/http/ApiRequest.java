package ralnozo.framework.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

import ralnozo.framework.utils.Debug;

/**
 * HTTP 请求基础类：发送请求（交给 okhttputils / okhttp3，回调在主线程），解析返回结果。
 * AppName、SecureKey、UserToken 不为空时作为同名请求头发送。
 */
public class ApiRequest {

    public String AppName;
    public String SecureKey;
    public String UserToken;

    //带请求头的请求
    protected Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (AppName != null) builder.header("AppName", AppName);
        if (SecureKey != null) builder.header("SecureKey", SecureKey);
        if (UserToken != null) builder.header("UserToken", UserToken);
        return builder;
    }

    //发送请求
    protected void Send(Request request, Callback callback) {
        Debug.d(request.method() + " " + request.url());
        OkHttpUtils.getInstance().execute(request, callback);
    }

    //表单参数
    protected FormBody Form(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return form.build();
    }

    //表单 POST
    public void Post(String url, Map<String, String> params, Callback callback) {
        Send(newRequest(url).post(Form(params)).build(), callback);
    }

    //GET
    public void Get(String url, Callback callback) {
        Send(newRequest(url).get().build(), callback);
    }

    //结果对象，子类可换成自己的结果类
    protected ApiRequestResult newResult() {
        return new ApiRequestResult();
    }

    protected ApiRequestResult Parse(String response) {
        ApiRequestResult result = newResult();
        result.parse(response);
        return result;
    }

    // result 为对象 -> getMapObject
    public ApiRequestResult ResultToMap(String response) {
        return Parse(response);
    }

    // result 为单个值 -> getRet
    public ApiRequestResult ResultToRet(String response) {
        return Parse(response);
    }

    // result 为对象数组 -> getListMapObject
    public ApiRequestResult ResultToListMap(String response) {
        return Parse(response);
    }

    // result 为对象数组，值保留 JSON 类型 -> getListMapObjectData
    public ApiRequestResult ResultToListMapObject(String response) {
        return Parse(response);
    }

    /**
     * JSON 数组（JSONArray 或其文本）转 List<Map>，无法解析时返回空列表。
     */
    public ArrayList<HashMap<String, String>> JSONArraytoArrayList(Object array) {
        try {
            JSONArray arr = array instanceof JSONArray ? (JSONArray) array : new JSONArray(String.valueOf(array));
            return ApiRequestResult.toStringMapList(arr);
        } catch (JSONException e) {
            Debug.e("JSONArraytoArrayList : " + e.toString());
            return new ArrayList<>();
        }
    }
}
