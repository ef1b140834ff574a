/*
 * Takes a real name and an ID number, checks them on the device, posts them to the profile-edit
 * endpoint, and on success opens EditIndentityShowActivity with the values it sent. The values are
 * held in fields so the async success callback passes the same strings that were posted.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

/**
 * 更改车主身份信息 姓名 身份证号
 *
 */
public class EditIndentityActivity extends BaseActivity {

	private EditText edtRealName, edtIDnumber;
	private TextView vTitle;
	ApiHttp apiHttp;
	String name;
	String IDnumber;

	@Override
	public int initLayoutId() {
		return R.layout.act_edit_indentity;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.indentity_title, 0);
		vTitle = getView(getHeader(), R.id.head_vTitle);
		edtRealName = getView(R.id.edt_EditIdentityAct_realName);
		edtIDnumber = getView(R.id.edt_EditIdentityAct_IDnumber);
		// The confirm button is the only view that onViewClick handles.
		getViewAndClick(R.id.btn_EditIdentityAct_comfirm);
	}

	@Override
	public void initData() {
		vTitle.setTextColor(getResources().getColor(R.color.white));
		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(),
				Constants.User_Token);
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
		case R.id.btn_EditIdentityAct_comfirm:
			// Both inputs are trimmed before the checks, so a name made only of spaces counts as
			// empty.
			name = edtRealName.getText().toString().trim();
			IDnumber = edtIDnumber.getText().toString().trim();
			if (!(HyUtil.isNoEmpty(name))) {
				MyToast.show(this, "姓名不能为空");
				break;
			}
			// A failed ID check clears only the ID field; the typed name is kept.
			if (!(HyUtil.isIdentity(IDnumber))) {
				MyToast.show(this, "请输入正确身份证号码");
				edtIDnumber.setText("");
				break;
			}
			
			// The name goes under key f5 and the ID number under f4, added to the apiHttp instance
			// created in initData.
			apiHttp.put("f5",name);
			apiHttp.put("f4",IDnumber);
			apiHttp.PostByMap("http://api.carservice.example/index.php/carHub_Driver/v1_0_my/editProfile",
					new ApiCallback() {

						@Override
						public void onApiSuccess(Object resultData) {
							Debug.e("更改成功："
									+ (resultData == null ? "返回数据为空"
											: resultData.toString()));
							Intent in = new Intent(EditIndentityActivity.this,EditIndentityShowActivity.class);
							// EditIndentityShowActivity reads these keys, C_FLAG2 and C_FLAG3, in
							// its requestData. This screen is not finished, so back returns to it.
							in.putExtra("C_FLAG2", name);
							in.putExtra("C_FLAG3", IDnumber);
							startActivity(in);
						}


						@Override
						public void onApiError(String errors) {
							Debug.e("更改失败："+errors.toString());
							MyToast.show(context, "更改失败：" + errors);
						}
					});
			break;
		}
	}

}
