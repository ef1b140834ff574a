// Replacement of the com.hy.frame framework (not served by any registry): BaseActivity.
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 界面基类：头部 + initLayoutId() 的内容；onCreate 依次执行 initView、initData、requestData
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context context;
    private BasePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        page = new BasePage(getLayoutInflater(), null, initLayoutId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        setContentView(page.root);
        page.setTitle(getTitle());
        initView();
        initData();
        requestData();
    }

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    /** 供子类重写 */
    public void onStartData() {
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /** 头部左侧按钮，默认关闭界面 */
    public void onLeftClick() {
        finish();
    }

    /** 头部右侧按钮 */
    public void onRightClick() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (page != null) {
            page.setTitle(title);
        }
    }

    public void setHeaderLeft(int drawId) {
        page.setLeft(drawId);
    }

    public void setHeaderRight(int drawId) {
        page.setRight(drawId);
    }

    public void setHeaderRightTxt(int strId) {
        page.setRightTxt(strId);
    }

    public void hideHeader() {
        page.header.setVisibility(View.GONE);
    }

    public View getHeader() {
        return page.header;
    }

    public void showLoading() {
        page.show(1);
    }

    public void showCView() {
        page.show(0);
    }

    public void showNoData() {
        page.show(2);
    }

    public String getStrings(int strId) {
        return getResources().getString(strId);
    }

    public BaseApplication getApp() {
        return (BaseApplication) getApplication();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /** 获取并设置点击，点击交给 onViewClick */
    public <T extends View> T getViewAndClick(int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    public void setOnClickListener(int id) {
        findViewById(id).setOnClickListener(this);
    }

    public void setOnClickListener(View parent, int id) {
        parent.findViewById(id).setOnClickListener(this);
    }

    public void startAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startAct(Intent intent, Class<?> cls) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /** 打开界面并关闭其它所有界面 */
    public void startActClear(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getApp().exit();
    }
}
