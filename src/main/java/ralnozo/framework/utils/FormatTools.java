/*
 * Turns JSON object text into a map of strings, logging a parse error and returning an empty map
 * instead of throwing.
 */
package ralnozo.framework.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import ralnozo.framework.http.ApiRequestResult;

/**
 * 格式转换
 */
public class FormatTools {

    /**
     * JSON 对象文本转 Map，值都为文本（null 为 "null"）；无法解析时返回空 Map
     */
    public static HashMap<String, String> JsonToMap(String json) {
        try {
            return ApiRequestResult.toStringMap(new JSONObject(json));
        } catch (JSONException e) {
            Debug.e("JsonToMap : " + e.toString());
            // Returned on any parse failure, so this branch never hands a null map to the caller.
            return new HashMap<>();
        }
    }
}
