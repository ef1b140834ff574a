/*
 * Drop-down popup built from popup_add whose single entry closes the popup and opens
 * CancelStrokeDialog on the owning activity. showPopupWindow toggles it, so two calls on the same
 * anchor show and then hide it.
 */
package com.zalmebex.carhub.ui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.dialog.CancelStrokeDialog;

/**
 * 行程页右上角的更多菜单，菜单项“取消订单”打开取消订单对话框
 */
public class AddPopWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;

    public AddPopWindow(Activity context) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_add, null);
        content.findViewById(R.id.popup_add_txtCancelOrder).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击外部关闭
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** 在 parent 下方显示，已显示时关闭 */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.popup_add_txtCancelOrder:
                new CancelStrokeDialog(context).show();
                break;
        }
    }
}
