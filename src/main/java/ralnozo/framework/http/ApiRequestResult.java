package ralnozo.framework.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 接口返回结果：服务器回复 {"status": true|false, "errors": "错误码", "result": 对象|数组|字符串}。
 * 一次解析，按 result 的类型填好各个取值；JSON 的 null 值一律变成字符串 "null"。
 */
public class ApiRequestResult {

    protected boolean status;
    protected String errors;
    /** result 原始值（JSONObject、JSONArray、字符串、数字…），没有 result 时为 null */
    protected Object result;
    protected String ret;
    protected HashMap<String, String> mapObject;
    protected ArrayList<HashMap<String, String>> listMapObject;
    protected ArrayList<HashMap<String, Object>> listMapObjectData;

    /**
     * 解析回复文本；无法解析时 status 为 false，错误码为 "0000"（与网络失败相同）。
     */
    public void parse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            status = jo.optBoolean("status");
            errors = jo.optString("errors");
            result = jo.opt("result");
            if (result == null) {
                return;
            }
            ret = text(result);
            if (result instanceof JSONObject) {
                mapObject = toStringMap((JSONObject) result);
            } else if (result instanceof JSONArray) {
                JSONArray arr = (JSONArray) result;
                listMapObject = toStringMapList(arr);
                listMapObjectData = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    listMapObjectData.add(toObjectMap(arr.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            status = false;
            errors = "0000";
        }
    }

    public boolean isStatus() {
        return status;
    }

    public String getErrors() {
        return errors;
    }

    public String getRet() {
        return ret;
    }

    public HashMap<String, String> getMapObject() {
        return mapObject;
    }

    public ArrayList<HashMap<String, String>> getListMapObject() {
        return listMapObject;
    }

    public ArrayList<HashMap<String, Object>> getListMapObjectData() {
        return listMapObjectData;
    }

    /** JSON 值转文本，null 转成 "null" */
    public static String text(Object value) {
        return (value == null || value == JSONObject.NULL) ? "null" : value.toString();
    }

    /** 对象转 Map，值都为文本（嵌套的对象、数组为其 JSON 文本） */
    public static HashMap<String, String> toStringMap(JSONObject jo) {
        HashMap<String, String> map = new HashMap<>();
        if (jo == null) {
            return map;
        }
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, text(jo.opt(key)));
        }
        return map;
    }

    /** 对象转 Map，值保留 JSON 原始类型（JSONArray、JSONObject…），null 转成 "null" */
    public static HashMap<String, Object> toObjectMap(JSONObject jo) {
        HashMap<String, Object> map = new HashMap<>();
        if (jo == null) {
            return map;
        }
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jo.opt(key);
            map.put(key, value == JSONObject.NULL ? "null" : value);
        }
        return map;
    }

    /** 对象数组转 List<Map>，值都为文本 */
    public static ArrayList<HashMap<String, String>> toStringMapList(JSONArray arr) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            list.add(toStringMap(arr.optJSONObject(i)));
        }
        return list;
    }
}
