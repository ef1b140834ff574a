/*
 * Lets the user pick one string from a wheel in a dialog anchored at the bottom of the window. The
 * caller supplies the choices and a listener. On either button the dialog closes first and then
 * the matching listener method runs, where getItem can read the wheel's current choice.
 */
package com.zalmebex.carhub.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hy.frame.common.BaseDialog;
import com.hy.frame.view.MyWheelView;
import com.zalmebex.carhub.R;

import java.util.List;

public class SexDialog extends BaseDialog {

    /**
     * Callbacks receive the dialog itself so the sure handler can call getItem on it.
     */
    public interface SexDialogLintener {
        public void onSureClick(SexDialog dialog);

        public void onCancleClick(SexDialog dialog);
    }

    private SexDialogLintener lintener;

    private MyWheelView mwvSex;

    private List<String> datas;

	public SexDialog(Context context, SexDialogLintener lintener, List<String> datas) {
        super(context);
        this.lintener = lintener;
        this.datas = datas;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_sex;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.dialog_txtSure);
        setOnClickListener(R.id.dialog_txtCancle);
        mwvSex = getView(R.id.dialog_mwvSex);
    }

    @Override
    protected void initData() {
        mwvSex.setLineColor(getContext().getResources().getColor(R.color.gary_bg));
        mwvSex.setItems(datas);
        // Starts on the first entry, so pressing sure without scrolling yields the first string of
        // datas.
        mwvSex.setSeletion(0);
    }

    @Override
    protected void onViewClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_txtCancle:
                // A null listener is allowed; the buttons then only close the dialog.
                if (lintener != null) {
                    lintener.onCancleClick(SexDialog.this);
                }
                break;

            case R.id.dialog_txtSure:
                if (lintener != null) {
                    lintener.onSureClick(SexDialog.this);
                }
                break;
        }
    }

    public String getItem() {
        return (String) mwvSex.getSelectedObject();
	}
}
