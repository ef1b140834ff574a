package ralnozo.apisdk.base.core;

/**
 * 模块接口回调：成功时为解析后的数据，失败时为错误码（网络失败为 "000"）
 */
public interface ApiCallback {
    public void onFinish(Object obj);
    public void onErrors(String errors);
}
