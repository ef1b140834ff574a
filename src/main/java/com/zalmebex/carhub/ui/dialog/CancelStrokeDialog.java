/*
 * Shows a centered dialog of four option rows plus a cancel button, built on BaseDialog's layout,
 * window, view and data hooks. Each option row only shows the same long toast and leaves the
 * dialog open, while the cancel button closes it.
 */
package com.zalmebex.carhub.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.hy.frame.common.BaseDialog;
import com.zalmebex.carhub.R;

/*
 *
 * 掣单
 * */
public class CancelStrokeDialog extends BaseDialog {


    public CancelStrokeDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_cancelstroke;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        // Each id registered here is one that the switch in onViewClick handles, so a new row
        // needs both a registration and a case.
        setOnClickListener(R.id.window_Cancel_order_but);
        setOnClickListener(R.id.cancel_tv1);
        setOnClickListener(R.id.cancel_tv2);
        setOnClickListener(R.id.cancel_tv3);
        setOnClickListener(R.id.cancel_tv4);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.cancel_tv1:
                // The four option cases are identical, so the dialog stays open after any of them.
                Toast.makeText(getContext(), "没有可以跳的了!!", Toast.LENGTH_LONG).show();
                break;

            case R.id.cancel_tv2:
                Toast.makeText(getContext(), "没有可以跳的了!!", Toast.LENGTH_LONG).show();
                break;

            case R.id.cancel_tv3:
                Toast.makeText(getContext(), "没有可以跳的了!!", Toast.LENGTH_LONG).show();
                break;

            case R.id.cancel_tv4:
                Toast.makeText(getContext(), "没有可以跳的了!!", Toast.LENGTH_LONG).show();
                break;
            //取消
            case R.id.window_Cancel_order_but:
                dismiss();
                break;


        }

    }
}
