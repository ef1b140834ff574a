/*
 * Result screen for an approved audit with the shared back header and no right button; its single
 * button closes the screen through finish().
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

/**
 * 审核通过
 */
public class AuditSuccessActivity extends BaseActivity {

	@Override
	public int initLayoutId() {
		return R.layout.act_audit_success;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.audit_success_title, 0);
		getViewAndClick(R.id.audit_btnFinish);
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
		switch (v.getId()) {
		case R.id.audit_btnFinish:
			finish();
			break;
		}
	}
}
