/*
 * Result page after submitting an application; it shows either a success or a failure layout, and
 * its back button opens AuditSuccessActivity.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

/**
 * 提交申请
 *
 */
public class SubmitapplicationActivity extends BaseActivity {

	LinearLayout successLayout, failLayout;

	@Override
	public int initLayoutId() {
		return R.layout.act_submitapplication;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.submit_application_title, 0);
		getViewAndClick(R.id.submit_back);
		successLayout = getView(R.id.sub_access);
		failLayout = getView(R.id.sub_fail);

	}

	@Override
	public void initData() {
		// succeeded is a constant true, so the success layout is always shown and the failure
		// layout always hidden.
		boolean succeeded = true;

		if (succeeded) {
			successLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
		} else {
			failLayout.setVisibility(View.VISIBLE);
			successLayout.setVisibility(View.GONE);
		}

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
		case R.id.submit_back:
			startAct(AuditSuccessActivity.class);
			break;
		}
	}

}
