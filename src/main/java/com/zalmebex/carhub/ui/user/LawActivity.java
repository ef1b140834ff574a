/*
 * Static screen for the legal terms: it inflates act_law and sets the back header with the law
 * title, while data loading, UI refresh and click handling do nothing.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

/**
 * 法律条款（关于页面打开）
 */
public class LawActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_law;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.law_title, 0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
    }
}
