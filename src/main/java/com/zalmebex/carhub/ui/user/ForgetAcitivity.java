/*
 * Resets an account password by phone. getCode asks the SMS service to send a verification code
 * and keeps the returned code in codeSms, and submit compares the typed code with it locally
 * before posting the new password. requestType tells onApiSuccess which request answered, and only
 * the reset request is acted on. The activity is both the ApiHttp callback and the SendListener,
 * so SMS failures arrive in onApiRequestError and server error codes arrive in onApiError.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.EditText;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.ComUtil;

import ralnozo.apisdk.base.send.SendListener;
import ralnozo.apisdk.base.send.SendObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Verify;

/**
 * 重置密码页面
 */
public class ForgetAcitivity extends BaseActivity implements
		ApiCallback, SendListener {
	private EditText edtPhone, edtCode, edtPassWord;
	private TimerButton tbtnGetCode;
	/**
	 * Null until onSendSuccess. While it is null, submit rejects every typed code, because
	 * equals(null) on a String is false.
	 */
	private String codeSms;
	private ApiHttp apihttp;
	private String phone;
	private String requestType;
	private String account;

	@Override
	public int initLayoutId() {
		return R.layout.act_forget;
	}

	@Override
	public void initView() {
		setTitle(R.string.forget_password);
		edtPhone = getView(R.id.act_register_edtPhone);
		edtCode = getView(R.id.act_register_edtCode);
		tbtnGetCode = getViewAndClick(R.id.resetpwd_tbtnGetCode);
		edtPassWord = getView(R.id.act_register_edtPassWord);
		setOnClickListener(R.id.user_register_btnSubmit);
	}

	@Override
	public void initData() {
		apihttp = new ApiHttp("carHub", ComUtil.getSecureKey(),"Guest");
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
		switch (v.getId()) {
		case R.id.resetpwd_tbtnGetCode:
			getCode();
			break;

		case R.id.user_register_btnSubmit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// 根据接口提供的地址传到后台取值
		requestType = "PhonePassWord";
		String code = edtCode.getText().toString().trim();
		account = edtPhone.getText().toString().trim();
		String passWord = edtPassWord.getText().toString().trim();
		// The checks run in order and the first failure wins: phone format, then a password of at
		// least 6 characters, then the code match. For example, a valid phone with a 5-character
		// password shows correct_password and the code is never compared.
		if (!HyUtil.isPhone(account)) {
			MyToast.show(context, getString(R.string.correct_phone));

		} else if (passWord.length() < 6) {

			MyToast.show(context, getString(R.string.correct_password));

		} else if (!code.equals(codeSms)) {

			MyToast.show(context, getString(R.string.correct_code));

		} else {
			apihttp.put("account", account);
			apihttp.put("password", passWord);
			// The same value is sent as both password and rePassword, because this screen has only
			// one password field.
			apihttp.put("rePassword", passWord);
			apihttp.put("device", "android");
			apihttp.PostByRet("http://api.carhub.example/index.php/carHub_Driver/v1_0_account/resetPassword", this);
		}
	}

	private void getCode() {
		requestType = "PhoneCode";
		phone = edtPhone.getText().toString().trim();
		if (!Verify.isPhone(phone)) {
			MyToast.show(context, getString(R.string.correct_phone));
		} else {
			SendObject sendObject = new SendObject(this);
			sendObject.setAction("smsVerifyCode");
			sendObject.putString("to", phone);
			sendObject.putString("templateId", "71133");
			sendObject.Request();
			// The 60-second countdown starts as soon as the request is fired, not when sending
			// succeeds.
			tbtnGetCode.start(60);
		}
	}


	@Override
	public void onApiSuccess(Object resultData) {
		switch (requestType) {
		case "PhonePassWord":
			// Only a result whose string form is exactly true counts as success. Any other reply
			// leaves the screen open without a message.
			if (resultData.toString().equals("true")) {
				MyToast.show(this, getString(R.string.correst_success));
				finish();
			}
			break;
		}

	}

	@Override
	public void onApiError(String errors) {
		// Only codes 1005, 1006 and 1007 produce a message. Any other error code is ignored
		// silently.
		switch (errors) {
		case "1005":
			MyToast.show(context, getString(R.string.common_fail) + getString(R.string.error_1005));
			break;
		case "1006":
			MyToast.show(context, getString(R.string.common_fail) + getString(R.string.error_1006));
			break;
		case "1007":
			MyToast.show(context, getString(R.string.common_fail) + getString(R.string.error_1007));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSendSuccess(String result) {
		// The send result becomes the expected code for submit, and a second send replaces it.
		codeSms = result;
		MyToast.show(context, getString(R.string.send_sms));
	}

	@Override
	public void onApiRequestError(String errors) {
		MyToast.show(context, getString(R.string.common_fail) + "短信发送失败");
	}
}
