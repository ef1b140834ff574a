/*
 * Shows the finance tab as two entries, each opening its own activity: one for HirePurchase and
 * one for LoanActivity. The remaining BaseFragment hooks, including the right header click, are
 * left empty.
 */
package com.zalmebex.carhub.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseFragment;
import com.zalmebex.carhub.ui.user.HirePurchase;
import com.zalmebex.carhub.ui.user.LoanActivity;

public class FinanceFragment extends BaseFragment {

    @Override
    public int initLayoutId() {
        return R.layout.act_finance;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.finance_llyHotboom);
        setOnClickListener(R.id.finance_llyLoan);
    }

    @Override
    public void initData() {
        setTitle(R.string.tab_finance);
        // The wallet icon is shown on the right of the header, but onRightClick does nothing with
        // a tap on it.
        setHeaderRight(R.mipmap.ico_finance_wallet);
    }

    @Override
    public void onStartData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        // The intent carries no extras; startAct receives it together with the target class.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.finance_llyHotboom:
                startAct(intent, HirePurchase.class);
                break;

            case R.id.finance_llyLoan:
                startAct(intent, LoanActivity.class);
                break;

            default:
                break;
        }

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }
}
