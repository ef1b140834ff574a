/*
 * Edits the nickname. It prefills the field from extra C_FLAG and posts the trimmed value under
 * key name to the profile-edit endpoint. On success it returns the value to the caller under
 * C_FLAG with RESULT_OK and finishes. The post runs through apiHttp with MyApicallBack, and
 * onRequestSuccess repeats the same result handling for the IMyHttpListener path.
 */
package com.zalmebex.carhub.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.frame.bean.ResultInfo;
import com.hy.frame.http.IMyHttpListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.common.MyHttpClient;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

/**
 * 更改呢称
 *
 */
public class EditNameAcitivity extends BaseActivity implements
		IMyHttpListener {

	private MyHttpClient client;
	private String nickName;
	private TextView vTitle;
	private EditText edtNikcName;
	private ApiHttp apiHttp;


	@Override
	public int initLayoutId() {
		return R.layout.act_editname;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.nick_name, R.string.complete);
		vTitle = getView(getHeader(), R.id.head_vTitle);
		edtNikcName = getView(R.id.editname_edtNikcName);
	}

	@Override
	public void initData() {
		vTitle.setTextColor(getResources().getColor(R.color.white));
		// The field is prefilled only when the caller passed C_FLAG; otherwise it starts blank and
		// nickName stays null until the right action.
		if (getIntent().hasExtra("C_FLAG")) {
			/*** 获得呢称并且显示到editText中 ****/
			nickName = getIntent().getStringExtra("C_FLAG");
			edtNikcName.setText(nickName);
		}
		
		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(),
				Constants.User_Token);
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
		

	}

	/**
	 * 点击完成 把改的名字传回上一个页面 更改昵称
	 */
	@Override
	public void onRightClick() {
		// nickName is overwritten before posting so the success callback returns exactly the value
		// that was sent.
		nickName = edtNikcName.getText().toString().trim();
		// An empty or whitespace-only name shows a toast and sends nothing.
		if (!HyUtil.isNoEmpty(nickName)) {
			MyToast.show(this, "呢称不能为空");
		} else {
			apiHttp.put("name", nickName);
			apiHttp.PostByMap("http://api.carservice.example/index.php/carHub_Driver/v1_0_my/editProfile",
					new MyApicallBack());
		}

	}

	/**
	 * 修改昵称
	 */
	@Override
	public void onRequestSuccess(ResultInfo result) {
		Intent mIntent = new Intent();
		mIntent.putExtra("C_FLAG", nickName);
		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onRequestError(ResultInfo result) {

	}
	
	/**
	 * Handles the nickname post. Success logs the response and returns nickName to the caller. An
	 * error keeps the screen open and shows the common failure text followed by the server's error
	 * string.
	 */
	class MyApicallBack implements ApiCallback{

		@Override
		public void onApiSuccess(Object resultData) {
			Debug.e("姓名更改成功: "+ (resultData==null?"null":resultData.toString()));
			Intent mIntent = new Intent();
			mIntent.putExtra("C_FLAG", nickName);
			setResult(Activity.RESULT_OK, mIntent);
			finish();
		}

		@Override
		public void onApiError(String errors) {
			MyToast.show(context, getString(R.string.common_fail) + errors);
		}
		
	}

}
