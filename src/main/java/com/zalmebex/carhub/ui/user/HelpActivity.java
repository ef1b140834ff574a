/*
 * Static help screen: it only inflates act_help and sets the back header with the help title,
 * leaving every other lifecycle hook and the click handler empty.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_help;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.help_title, 0);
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
