/*
 * Collects name, phone and ID number and checks them in that order when Submit is tapped, showing
 * a toast for the first failing field only. When all pass it opens SubmitapplicationActivity and
 * finishes itself, so back does not return to this form.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.EditText;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

/**
 * 借贷申请资料填写，提交后到提交申请页面
 */
public class ApplyActivity extends BaseActivity {

	EditText edtName, edtPhone, edtIdentity;

	@Override
	public int initLayoutId() {
		return R.layout.act_apply;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.apply_title, 0);
		edtName = getView(R.id.apply_edtName);
		edtPhone = getView(R.id.apply_edtPhone);
		edtIdentity = getView(R.id.apply_edtIdentity);
		getViewAndClick(R.id.apply_btnSubmit);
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
		case R.id.apply_btnSubmit:
			// Input is trimmed first, so a name made only of spaces counts as empty.
			if (HyUtil.isEmpty(edtName.getText().toString().trim())) {
				MyToast.show(context, "请输入姓名");
			} else if (!HyUtil.isPhone(edtPhone.getText().toString().trim())) {
				MyToast.show(context, "请输入正确的手机号码");
			} else if (!HyUtil.isIdentity(edtIdentity.getText().toString().trim())) {
				MyToast.show(context, "请输入正确的身份证号码");
			} else {
				startAct(SubmitapplicationActivity.class);
				finish();
			}
			break;
		}
	}
}
