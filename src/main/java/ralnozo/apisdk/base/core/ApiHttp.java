package ralnozo.apisdk.base.core;

import java.io.File;
import java.util.Map;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ralnozo.framework.http.ApiRequest;

/**
 * 服务接口请求：按服务编号（6201-6207）和动作名或表名组成地址
 * http://api.service.example:服务编号/动作名，请求与解析沿用 ralnozo.framework 的 ApiRequest。
 * UserToken 等字段不为空时作为请求头发送。
 */
public class ApiHttp extends ApiRequest {

    private static final String HOST = "http://api.service.example:";

    //服务地址，params 作为查询参数
    protected String Url(String service, String name, Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.parse(HOST + service + "/" + name).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return url.build().toString();
    }

    //GET 查询
    public void Get(String service, String name, Map<String, String> params, Callback callback) {
        Get(Url(service, name, params), callback);
    }

    //表单 POST
    public void Post(String service, String name, Map<String, String> params, Callback callback) {
        Post(Url(service, name, null), params, callback);
    }

    //无参数 POST
    public void Post(String service, String name, Callback callback) {
        Post(service, name, null, callback);
    }

    //新增记录：表单 POST
    public void RESTful_Post(String service, String table, Map<String, String> body, Callback callback) {
        Post(service, table, body, callback);
    }

    //修改记录：条件为查询参数，新值为表单
    public void RESTful_Put(String service, String table, Map<String, String> condition, Map<String, String> body, Callback callback) {
        Send(newRequest(Url(service, table, condition)).put(Form(body)).build(), callback);
    }

    //删除记录：条件为查询参数
    public void RESTful_Delete(String service, String table, Map<String, String> condition, Callback callback) {
        Send(newRequest(Url(service, table, condition)).delete().build(), callback);
    }

    //JSON POST
    public void PostJson(String service, String name, String json, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Send(newRequest(Url(service, name, null)).post(body).build(), callback);
    }

    //文件上传：multipart 的 file 字段，进度经 callback.inProgress
    public void PostFile(String service, String name, File file, Callback callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Send(newRequest(Url(service, name, null)).post(body).build(), callback);
    }

    @Override
    protected ApiRequestResult newResult() {
        return new ApiRequestResult();
    }

    @Override
    public ApiRequestResult ResultToMap(String response) {
        return (ApiRequestResult) super.ResultToMap(response);
    }

    @Override
    public ApiRequestResult ResultToRet(String response) {
        return (ApiRequestResult) super.ResultToRet(response);
    }

    @Override
    public ApiRequestResult ResultToListMap(String response) {
        return (ApiRequestResult) super.ResultToListMap(response);
    }

    @Override
    public ApiRequestResult ResultToListMapObject(String response) {
        return (ApiRequestResult) super.ResultToListMapObject(response);
    }

    //单条记录（fetch=row）-> getCustomObject
    public ApiRequestResult ResultToCustomObject(String response) {
        return (ApiRequestResult) Parse(response);
    }
}
