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

	LinearLayout access, faile;

	@Override
	public int initLayoutId() {
		return R.layout.act_submitapplication;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.submit_application_title, 0);
		getViewAndClick(R.id.submit_back);
		access = (LinearLayout) getView(R.id.sub_access);
		faile = (LinearLayout) getView(R.id.sub_fail);

	}

	@Override
	public void initData() {
		boolean accessorfaile = true;

		if (accessorfaile) {
			access.setVisibility(View.VISIBLE);
			faile.setVisibility(View.GONE);
		} else {
			faile.setVisibility(View.VISIBLE);
			access.setVisibility(View.GONE);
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
