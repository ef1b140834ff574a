/*
 * Adds login checks, user lookup and header setup to the framework fragment, reading login state
 * and user data from the application's value store under "USER_LOGIN" and "USER_INFO".
 */
package com.zalmebex.carhub.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.UserInfo;

public abstract class BaseFragment extends com.hy.frame.common.BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns off the translucent status bar before the base class builds the view.
        setTranslucentStatus(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 已登录返回true */
    public boolean isLogin() {
        Object obj = getApp().getValue("USER_LOGIN");
        // A missing flag counts as logged out; unlike MyApplication.isLogin, a stored user is not
        // also required.
        return obj == null ? false : (boolean)obj;
    }

    /** 未登录返回true */
    public boolean isNoLogin() {
        return !isLogin();
    }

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

    /**
     * Empty hook for subclasses to override.
     */
    public void onStartData() {

    }

    /** 获取用户信息 */
    protected UserInfo getUser() {
        return (UserInfo) getApp().getValue("USER_INFO");
    }
}
