package ralnozo.apisdk.base.core;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 服务接口返回结果：解析与 ralnozo.framework 相同，另加 getCustomObject（单条记录，值保留 JSON 类型）
 */
public class ApiRequestResult extends ralnozo.framework.http.ApiRequestResult {

    public HashMap<String, Object> getCustomObject() {
        return result instanceof JSONObject ? toObjectMap((JSONObject) result) : null;
    }
}
