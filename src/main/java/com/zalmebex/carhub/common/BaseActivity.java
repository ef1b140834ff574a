/*
 * Shared parent for the app's screens on top of the framework BaseActivity; its helpers put the
 * back icon on the left, a right icon or text, and the title, all from resource ids.
 */
package com.zalmebex.carhub.common;

import com.zalmebex.carhub.R;

/**
 * 应用内页面的基类，头部通用返回按钮的加载放在这里
 */
public abstract class BaseActivity extends com.hy.frame.common.BaseActivity {

    /** 加载头部通用返回和右侧按钮 */
    protected void initHeaderBack(int title, int right) {
        setHeaderLeft(R.drawable.btn_back);
        setHeaderRight(right);
        setTitle(title);
    }

    /** 加载头部通用返回和右侧文字按钮 */
    protected void initHeaderBackTxt(int title, int right) {
        setHeaderLeft(R.drawable.btn_back);
        setHeaderRightTxt(right);
        setTitle(title);
    }

    /** 子类可重写的空方法 */
    public void onStartData() {

    }
}
