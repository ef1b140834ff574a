// Replacement of the com.hy.frame framework (not served by any registry): IMyHttpListener.
package com.hy.frame.http;

import com.hy.frame.bean.ResultInfo;

/**
 * MyHttpClient 的结果回调（主线程）
 */
public interface IMyHttpListener {

    void onRequestSuccess(ResultInfo result);

    void onRequestError(ResultInfo result);
}
