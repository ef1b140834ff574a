/*
 * Asks the user to confirm signing out in a vertically centered dialog, handing the confirm click
 * to SetUpActivity and closing on cancel.
 */
package com.zalmebex.carhub.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hy.frame.common.BaseDialog;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.user.SetUpActivity;

/**
 * 设置退出登录
 */
public class SetUpOutDialog extends BaseDialog {
    public SetUpOutDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_sign_out;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void initView() {
        // These two ids are the only cases onViewClick handles; other views in the layout do
        // nothing when tapped.
        setOnClickListener(R.id.sign_out_on);
        setOnClickListener(R.id.sign_out_off);
    }

    @Override
    protected void initData() {

    }

    /**
     * Confirm goes through SetUpActivity.instance and leaves the dialog open. Only the cancel button
     * dismisses it here.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.sign_out_on:
                // Relies on the static SetUpActivity.instance being set while this dialog is
                // shown; if it is null, this line throws a NullPointerException.
                SetUpActivity.instance.getIntentPager();
                break;
            case R.id.sign_out_off:
                dismiss();
                break;
        }
    }
}
