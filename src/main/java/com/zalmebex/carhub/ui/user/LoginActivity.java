/*
 * Logs a driver in with phone and password. initData prefills both fields from the
 * UserAccountPassword preferences, submit validates and posts them, and onApiSuccess branches on
 * the returned status. Status 1 stores the returned identity and id in Constants, saves the
 * credentials and opens MainActivity. Statuses 2 to 4 pass the whole reply to Perfectinformation.
 * The account and password fields carry the submitted values from submit into onApiSuccess.
 */
package com.zalmebex.carhub.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import java.util.HashMap;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.uikit.alert.Dialog;
import ralnozo.framework.utils.Verify;

public class LoginActivity extends BaseActivity implements ApiCallback {
	private EditText editUserName, editPwd;
	private int screenWidth;
	private int screenHeight;
	private TextView txtRegister;
	private ApiHttp apiHttp;
	private String account;
	private String password;
	public SharedPreferences shar;

	@Override
	public int initLayoutId() {
		return R.layout.act_login;
	}

	@Override
	public void initView() {
		hideHeader();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		editUserName = getView(R.id.user_login_editUserName);
		editPwd = getView(R.id.user_login_editPwd);
		getViewAndClick(R.id.user_login_btnLogin);
		txtRegister = getViewAndClick(R.id.act_login_txtRegister);
		setOnClickListener(R.id.user_login_txtForget);
	}

	@Override
	public void initData() {
		// The client takes Constants.User_Token as it is when this screen starts, which is before
		// a successful login replaces it.
		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token);
		txtRegister.setText(Html
				.fromHtml("<font size=\"3\" color=\"#555555\">" + "新注册司机？" + "</font>"
						+ "<font size=\"3\" color=\"#ffcb06\">" + "立即注册"
						+ "</font>"));

		// These values come from an earlier successful login. On a first run both are null and the
		// fields stay empty.
		shar = getSharedPreferences("UserAccountPassword", Context.MODE_PRIVATE);
		String ac = shar.getString("account", null);
		if (ac != null) {
			editUserName.setText(ac.trim());
		}
		String pa = shar.getString("password", null);
		if (pa != null) {
			editPwd.setText(pa.trim());
		}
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

		case R.id.user_login_btnLogin:
			submit();
			break;
		case R.id.user_login_txtForget:
			startAct(ForgetAcitivity.class);
			break;
		case R.id.act_login_txtRegister:
			startAct(RegisterActivity.class);
			break;
		case R.id.te_dialog_Travel:
			startAct(MainActivity.class);
			finish();
			break;
		}
	}

	private void submit() {
		// 根据接口提供的地址传到后台取值
		Dialog.getInstance(this).ShowLoading();
		account = editUserName.getText().toString().trim();
		password = editPwd.getText().toString().trim();
		String device = "android";

		// For example, a valid phone with a 5-character password fails the second check and shows
		// correct_password, and no request is sent.
		if (!Verify.isPhone(account)) {
			MyToast.show(context, getString(R.string.correct_phone));
			Dialog.getInstance(this).Close();
		} else if (Verify.isEmpty(password) || password.length() < 6) {

			MyToast.show(context, getString(R.string.correct_password));
			Dialog.getInstance(this).Close();

		} else {
			apiHttp.put("account", account);
			apiHttp.put("password", password);
			apiHttp.put("device", device);
			apiHttp.PostByMap("http://api.carhub.example/index.php/carHub_Driver/v1_0_account/login", this);
		}
	}

	public void setDialog() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_agin, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog mAlertDialog = builder.create();
		mAlertDialog.show();
		mAlertDialog.getWindow().setContentView(view);
		mAlertDialog.show();
		mAlertDialog.getWindow().setLayout(screenWidth / 2,
				screenHeight / 5);
		setOnClickListener(view, R.id.te_dialog_Travel);
	}

	@Override
	public void onApiSuccess(Object resultData) {
		Dialog.getInstance(this).Close();
		// The server reply is read as a String map, with keys status, identity and id.
		HashMap<String, String> result = (HashMap<String, String>) resultData;
		switch (result.get("status")) {
		case "1":
			// 存储SP和userToken
			Constants.User_Token = result.get("identity");
			Constants.SPID = result.get("id");
			SharedPreferences.Editor editor = shar.edit();
			editor.putString("account", account);
			editor.putString("password", password);
			// commit writes synchronously before MainActivity opens, so the next launch can
			// prefill the form with these credentials.
			editor.commit();
			Dialog.getInstance(this).Close();
			startAct(MainActivity.class);
			finish();
			break;
		case "0":
			// Status 0 reuses the error_1006 message.
			MyToast.show(context, getString(R.string.common_fail) + getString(R.string.error_1006));
			break;
		case "2":
			// Statuses 2, 3 and 4 are handled the same way: the reply is forwarded without leaving
			// this screen.
			setIntent(result);
			break;
		case "3":
			setIntent(result);
			break;
		case "4":
			setIntent(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onApiError(String errors) {
		Dialog.getInstance(this).Close();
		// The dialog is closed first, and then only the three known codes produce a message.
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

	/**
	 * This overloads Activity.setIntent by parameter type and doesn't change this activity's own
	 * Intent. HashMap is Serializable, so the whole reply fits in the Bundle under the key result.
	 */
	public void setIntent(HashMap<String, String> result) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("result", result);
		intent.putExtras(bundle);
		startAct(intent, Perfectinformation.class);
	}
}
