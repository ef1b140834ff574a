// Replacement of the com.hy.frame framework (not served by any registry): BaseFragment.
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 分页基类（support Fragment）：头部 + initLayoutId() 的内容；视图建好后依次执行 initView、initData、requestData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IFragmentListener {

    protected Context context;
    private BasePage page;
    private boolean translucentStatus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (translucentStatus) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        page = new BasePage(inflater, container, initLayoutId(), new View.OnClickListener() {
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
        return page.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /** 是否透明状态栏，在 onCreateView 之前设置 */
    public void setTranslucentStatus(boolean translucentStatus) {
        this.translucentStatus = translucentStatus;
    }

    /** 头部左侧按钮，默认关闭所在界面 */
    public void onLeftClick() {
        getActivity().finish();
    }

    /** 头部右侧按钮 */
    public void onRightClick() {
    }

    public void setTitle(int strId) {
        page.setTitle(getResources().getString(strId));
    }

    public void setTitle(CharSequence title) {
        page.setTitle(title);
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

    public BaseApplication getApp() {
        return (BaseApplication) getActivity().getApplication();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) page.root.findViewById(id);
    }

    /** 获取并设置点击，点击交给 onViewClick */
    public <T extends View> T getViewAndClick(int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    public void setOnClickListener(int id) {
        page.root.findViewById(id).setOnClickListener(this);
    }

    public void startAct(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void startAct(Intent intent, Class<?> cls) {
        intent.setClass(context, cls);
        startActivity(intent);
    }
}
