/*
 * Shows the current phone number passed in extra C_FLAG and offers a button that replaces this
 * screen with EditPhoneNumberChangeActivity.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import ralnozo.framework.http.ApiHttp;

/**
 * 更改手机号码页面
 *
 */
public class EditPhoneNumberActivity extends BaseActivity {
	private TextView vTitle,txtPhone;
	ApiHttp apiHttp;
	@Override
	public int initLayoutId() {
		return R.layout.act_edit_phonenumber;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.phoneNumber_title, 0);
		vTitle = getView(getHeader(), R.id.head_vTitle);
		txtPhone=getView(R.id.txt_edit_phonenumber_now);
		setOnClickListener(R.id.btn_EditPhoneNumberAct_change);
	}


	@Override
	public void initData() {
		vTitle.setTextColor(getResources().getColor(R.color.white));
		apiHttp=new ApiHttp("carHub", ComUtil.getSecureKey(),
				Constants.User_Token);
		// The number shown comes only from the launching intent; getStringExtra yields null when
		// C_FLAG is absent.
		Intent in =getIntent();
		String phone=in.getStringExtra("C_FLAG");
		txtPhone.setText(phone);
		
	}


	@Override
	public void requestData() {
	}


	@Override
	public void updateUI() {
	}


	@Override
	public void onViewClick(View v) {
		switch(v.getId()){
		case R.id.btn_EditPhoneNumberAct_change:
			Intent in=new Intent(EditPhoneNumberActivity.this,EditPhoneNumberChangeActivity.class);
			startActivity(in);
			// Finishing after the start removes this page from the back stack, so back from the
			// change screen skips it.
			finish();
			break;
		default:
			break;
		}
	}

}
