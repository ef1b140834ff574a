/*
 * Collects a phone number, SMS code, password and a two-level account type, then registers the
 * account and opens the next setup screen. The activity is the callback for both the SMS sender
 * and the HTTP client. ACTION records which request was started last, and onApiSuccess switches on
 * it. The type row opens a two-level picker built from cached option lists; the picked ids fill
 * type and industry. The code returned by the send callback is kept in codeSms and checked locally
 * on submit. After a successful registration, the returned identity is stored as the global token
 * and the next screen is chosen by type.
 */
package com.zalmebex.carhub.ui.user;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.ComUtil;
import com.zalmebex.carhub.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralnozo.apisdk.base.send.SendListener;
import ralnozo.apisdk.base.send.SendObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.uikit.pickerview.PickerViewHelper;
import ralnozo.framework.utils.Cache;
import ralnozo.framework.utils.Debug;
import ralnozo.framework.utils.Verify;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements ApiCallback,
		SendListener {

	private TimerButton tbtnGetCode;
	private EditText edtPhone, edtCode, Password;
	private Button btnRegister;
	private TextView txtLogin, textType;
	private RelativeLayout re_Type;
	private ApiHttp apiHttp;
	/**
	 * type and industry stay null until the picker is used; codeSms stays null until
	 * onSendSuccess.
	 */
	String industry, type, codeSms;

	@Override
	public int initLayoutId() {
		return R.layout.act_register;
	}

	@Override
	public void initView() {
		setTitle(R.string.register_act);
		tbtnGetCode = getViewAndClick(R.id.resetpwd_tbtnGetCode);

		edtPhone = getView(R.id.act_register_edtPhone);
		edtCode = getView(R.id.act_register_edtCode);
		Password = getView(R.id.act_register_edtUserName);
		btnRegister = getViewAndClick(R.id.user_register_btnRegister);
		txtLogin = getViewAndClick(R.id.act_register_txtLogin);
		re_Type = getViewAndClick(R.id.act_register_type);
		textType = getView(R.id.register_type);
	}

	@Override
	public void initData() {
		// Requests go out under the "Guest" token because no user token exists before
		// registration.
		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(), "Guest");
		txtLogin.setText(Html
				.fromHtml("<font size=\"3\" color=\"#999999\">已经有账号？</font><font size=\"3\" color=\"#ffcb06\">立即登录</font>"));

	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {

	}

	/**
	 * Set before each action; only "INITIALIZE_SIGN" is acted on in onApiSuccess.
	 */
	private String ACTION;

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.resetpwd_tbtnGetCode: // 获取验证码
				ACTION = "GETCODE";
				getCode();
				break;
			case R.id.act_register_type: // 类型选择
				ACTION = "INITIALIZE_TYPE";
				Cache mCache = Cache.get(getApp().getApplicationContext());
				// Both option sets come from the cache as stored objects, keyed
				// "InitializeType_Opt1" and "InitializeType_Opt2".
				ArrayList<HashMap<String, String>> InitializeType_Opt1 = (ArrayList<HashMap<String, String>>) mCache.getAsObject("InitializeType_Opt1");
				HashMap<String, List<HashMap<String, String>>> InitializeType_Opt2 = (HashMap<String, List<HashMap<String, String>>>) mCache.getAsObject("InitializeType_Opt2");
				PickerViewHelper pickerViewHelper = new PickerViewHelper();
				// Two option levels; each entry's "identity" value is its id and its "title" value
				// is the shown label.
				pickerViewHelper.OptionsMode = 2;
				pickerViewHelper.IdField = "identity";
				pickerViewHelper.TitleField = "title";
				pickerViewHelper.setOptions(InitializeType_Opt1, InitializeType_Opt2);
				pickerViewHelper.builder(context, new PickerViewHelper.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(Map<String, String> options1Item, Map<String, String> options2Item, Map<String, String> options3Item) {
						//返回的分别是三个级别的选中项
						textType.setText(ComUtil.getType(options1Item.values().toString()) + " - " + ComUtil.getType(options2Item.values().toString()));
						// ComUtil.getType receives the string form of each selected item's key
						// set; the first level becomes type and the second becomes industry.
						type = ComUtil.getType(options1Item.keySet().toString());
						industry = ComUtil.getType(options2Item.keySet().toString());
					}
				}).showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.user_register_btnRegister: // 提交注册
				ACTION = "INITIALIZE_SIGN";
				submit();
				break;
			case R.id.act_register_txtLogin: // 退出注册
				finish();
				break;
		}
	}

	/**
	 * 提交注册，获取用户信息
	 */
	private void submit() {
		String phone = edtPhone.getText().toString().trim();
		String code = edtCode.getText().toString().trim();
		String pass = Password.getText().toString().trim();
		// Checks run in order and only the first failure is shown: phone format, then the code
		// must equal the last received codeSms, then the trimmed password must have at least 6
		// characters.
		if (!Verify.isPhone(phone)) {
			MyToast.show(context, getString(R.string.correct_phone));
		} else if (code == null || !code.equals(codeSms)) {
			MyToast.show(context, getString(R.string.correct_code));
		} else if (pass.length() < 6) {
			MyToast.show(context, getString(R.string.correct_password));
		} else {
			apiHttp.put("account", phone);
			apiHttp.put("password", pass);
			// type and industry are sent as they stand, including null if the picker was never
			// used.
			apiHttp.put("type", type);
			apiHttp.put("industry", industry);
			apiHttp.put("device", "android");
			
			apiHttp.PostByMap("http://api.wallet.example/index.php/carHub_Driver/v1_0_account/register", this);
		}

	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		String phone = edtPhone.getText().toString().trim();
		// The phone check here uses HyUtil.isPhone, while submit uses Verify.isPhone.
		if (!HyUtil.isPhone(phone)) {
			MyToast.show(context, getString(R.string.correct_phone));
		} else {
			SendObject sendObject = new SendObject(this);
			sendObject.setAction("smsVerifyCode");
			sendObject.putString("to", phone);
			sendObject.putString("templateId", "71133");
			sendObject.Request();
			// The 60-second countdown starts as soon as the request is sent, before any send
			// result arrives.
			tbtnGetCode.start(60);
		}
	}

	@Override
	public void onApiSuccess(Object resultData) {
		switch (ACTION) {
			case "INITIALIZE_SIGN":
				Debug.e("aa");
				HashMap<String, String> hashMap = (HashMap<String, String>) resultData;
				// Storing the identity globally lets any ApiHttp client built later with
				// Constants.User_Token use it.
				Constants.User_Token = hashMap.get("identity").toString();
				// Only "0" and "1" open a next screen; any other type leaves the user here.
				switch (type) {
					case "0":
						startAct(AddCarActivity.class);
						break;
					case "1":
						startAct(EnterpriseActivity.class);
						break;
				}
				break;
		}
	}

	@Override
	public void onApiError(String errors) {
		// Only these five codes show a message; any other error string is ignored.
		switch (errors) {
			case "1002":
				MyToast.show(context, getString(R.string.common_fail)
						+ getString(R.string.error_1002));
				break;
			case "1003":
				MyToast.show(context, getString(R.string.common_fail)
						+ getString(R.string.error_1003));
				break;
			case "1005":
				MyToast.show(context, getString(R.string.common_fail)
						+ getString(R.string.error_1005));
				break;
			case "1006":
				MyToast.show(context, getString(R.string.common_fail)
						+ getString(R.string.error_1006));
				break;
				case "1014":
					MyToast.show(context, getString(R.string.common_fail)
							+ getString(R.string.error_1014));
					break;
		}
	}

	@Override
	public void onSendSuccess(String result) {
		// The send result becomes the expected code that submit compares against.
		codeSms = result;
		Debug.e("验证码已获取");
		MyToast.show(context, getString(R.string.send_sms));
	}

	@Override
	public void onApiRequestError(String errors) {
		// Reports an SMS send failure; no registration request is involved.
		MyToast.show(context, getString(R.string.common_fail) + "短信发送失败");
		Debug.e("短信发送失败");
	}
}
