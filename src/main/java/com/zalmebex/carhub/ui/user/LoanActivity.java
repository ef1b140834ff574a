/*
 * Shows a loan estimate screen. At start only the circle and a start prompt are visible. Tapping
 * either circle view runs startQuota, which redraws the circle, writes a fixed amount and reveals
 * the remarks and the apply button. The apply button opens ApplyActivity.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.view.GreatCircle;

/**
 * 借贷申请
 *
 */
public class LoanActivity extends BaseActivity {

	TextView quota, remark1, remark2;
	Button loanBtn;
	GreatCircle great;
	@Override
	public int initLayoutId() {
		return R.layout.act_loan;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.loan_title, 0);
		getViewAndClick(R.id.loan_but);
		getViewAndClick(R.id.Great_v);
		getViewAndClick(R.id.Small_v);
		great = getView(R.id.Great_v);
		quota = getView(R.id.quota);
		remark1 = getView(R.id.remark1);
		remark2 = getView(R.id.remark2);
		loanBtn=getView(R.id.loan_but);
		// The apply button stays hidden until an estimate is shown, so ApplyActivity can't be
		// reached before startQuota runs.
		loanBtn.setVisibility(View.GONE);
		quota.setText("开始评估");
		remark1.setVisibility(View.GONE);
		remark2.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		great.sweepAngle = 360;
	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.Great_v:
			startQuota();
			break;
		case R.id.Small_v:
			startQuota();
			break;
		case R.id.loan_but:
			startAct(ApplyActivity.class);
			break;
		}
	}

	public void startQuota() {
		// This interim text is overwritten later in the same call on the UI thread, so it never
		// shows as a separate state.
		quota.setText("正在评估");
		great.changedsweepAngle(360);
		loanBtn.setVisibility(View.VISIBLE);
		quota.setText("￥8650");
		remark1.setVisibility(View.VISIBLE);
		remark2.setVisibility(View.VISIBLE);
	}
}
