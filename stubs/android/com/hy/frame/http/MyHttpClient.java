// Replacement of the com.hy.frame framework (not served by any registry): MyHttpClient, the
// form-post client. Sends with HttpURLConnection on a background thread (so the JVM's
// http.proxyHost/http.proxyPort apply) and hands the reply over on the main thread.
package com.hy.frame.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hy.frame.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyLog;

import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单 POST 请求，回复交给 doSuccess 解析，结果经 onRequestSuccess/onRequestError 交给 IMyHttpListener
 */
public class MyHttpClient {

    private final Context context;
    private final IMyHttpListener listener;
    private final String host;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param host 请求地址前加的主机地址
     * @param contentType 请求体类型
     * @param userAgent User-Agent 头，null 不设
     * @param accept Accept 头
     */
    public MyHttpClient(Context context, IMyHttpListener listener, String host, String contentType,
                        String userAgent, String accept) {
        this.context = context;
        this.listener = listener;
        this.host = host;
        headers.put("Content-Type", contentType);
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        headers.put("Accept", accept);
    }

    public Context getContext() {
        return context;
    }

    public String getString(int strId) {
        return context.getString(strId);
    }

    /** 添加（或替换）请求头 */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * 发送请求
     * @param url 相对 host 的地址
     * @param clazz 结果类型
     * @param isList 结果是否为列表
     */
    public <T> void post(int requestCode, String url, AjaxParams params, final Class<T> clazz, final boolean isList) {
        final ResultInfo result = new ResultInfo();
        result.setRequestCode(requestCode);
        final String path = host + url;
        final String body = params.getParamString();
        final Map<String, String> heads = new LinkedHashMap<String, String>(headers);
        MyLog.d(getClass(), "post " + path + " " + body);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                int code = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    for (Map.Entry<String, String> e : heads.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    if (code >= 200 && code < 300) {
                        json = read(conn.getInputStream());
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    MyLog.e("MyHttpClient " + path + " : " + e);
                }
                final String reply = json;
                final int httpCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply == null) {
                            result.setErrorCode(httpCode);
                            result.setMsg(getString(R.string.hy_net_error));
                            onRequestError(result);
                        } else {
                            MyLog.d(MyHttpClient.this.getClass(), "reply " + path + " " + reply);
                            doSuccess(result, reply, clazz, isList);
                        }
                    }
                });
            }
        }).start();
    }

    /** 解析回复，默认把回复原文作为结果 */
    protected <T> void doSuccess(ResultInfo result, String json, Class<T> clazz, boolean isList) {
        result.setObj(json);
        onRequestSuccess(result);
    }

    protected void onRequestSuccess(ResultInfo result) {
        if (listener != null) {
            listener.onRequestSuccess(result);
        }
    }

    protected void onRequestError(ResultInfo result) {
        if (listener != null) {
            listener.onRequestError(result);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
