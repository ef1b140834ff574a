/*
 * Shows, read-only, the name and ID number passed in the extras C_FLAG2 and C_FLAG3, and closes on
 * the header's right action.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

public class EditIndentityShowActivity extends BaseActivity {

	private TextView vTitle,txtName,txtIDnumber;
	

	@Override
	public int initLayoutId() {
		return R.layout.act_edit_indentityshow;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.indentity_title, R.string.sure);
		vTitle = getView(getHeader(), R.id.head_vTitle);
		txtName= getView(R.id.txt_indentityshow_name);
		txtIDnumber= getView(R.id.txt_indentityshow_IDnumber);
	}


	@Override
	public void initData() {
		vTitle.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void requestData() {
		 // The values come from the launching intent; getStringExtra yields null for a missing
		 // extra.
		 Intent in =getIntent();
		  String name=in.getStringExtra("C_FLAG2");
		  String  IDnumber=in.getStringExtra("C_FLAG3");
		  txtName.setText(name);
		  txtIDnumber.setText(IDnumber);
	}

	@Override
	public void updateUI() {
	}

	@Override
	public void onViewClick(View v) {
		
	}


@Override
public void onRightClick() {
	// The right action only finishes; no result is returned to the caller.
	finish();
}
}
