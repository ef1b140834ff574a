// Replacement of the com.hy.frame framework (not served by any registry): IFragmentListener.
package com.hy.frame.common;

/**
 * 页面之间传递消息（MainActivity 与其 Fragment）
 */
public interface IFragmentListener {

    void sendMsg(int flag, Object obj);
}
