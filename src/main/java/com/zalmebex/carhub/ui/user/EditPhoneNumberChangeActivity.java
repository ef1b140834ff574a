/*
 * Changes the bound phone number in two steps. getCode checks the typed number, asks the SMS
 * service for a verification code, and keeps the number, while onSendSuccess stores the code the
 * service returns. The change button compares the typed code with that stored code and, on a
 * match, posts the stored number to the profile-edit endpoint. The number posted is the one
 * captured when the code was requested, not the field's current text.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import ralnozo.apisdk.base.send.SendListener;
import ralnozo.apisdk.base.send.SendObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

/**更改绑定电话号码
 *
 *
 */
public class EditPhoneNumberChangeActivity extends BaseActivity implements SendListener{
	private TextView vTitle;
	ApiHttp apiHttp;
	private TimerButton tbtnGetCode;
	private EditText editPhone, editCheckeNum;
	/**
	 * getCode sets phoneNumber, onSendSuccess sets checkeMSG, and the change button sets
	 * checkeNumber. checkeMSG stays null until a send succeeds, so any typed code fails the
	 * comparison before then.
	 */
	private String phoneNumber, checkeMSG, checkeNumber;
	
	@Override
	public int initLayoutId() {
		return R.layout.act_edit_phonenumber_change;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.phoneNumber_title, 0);
		vTitle = getView(getHeader(), R.id.head_vTitle);
		editPhone=getView(R.id.edit_phonenumber_change_phone);
		editCheckeNum=getView(R.id.edit_phonenumber_change_checkeNum);
		tbtnGetCode= getViewAndClick(R.id.btn_phonenumber_change_checke);
		setOnClickListener(R.id.btn_EditPhoneNumberChangeAct_change);
	}


	@Override
	public void initData() {
		vTitle.setTextColor(getResources().getColor(R.color.white));
		apiHttp=new ApiHttp("carHub", ComUtil.getSecureKey(),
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
		switch(v.getId()){
		case R.id.btn_phonenumber_change_checke://获取验证码
			getCode();
			break;
		case R.id.btn_EditPhoneNumberChangeAct_change:
			checkeNumber=editCheckeNum.getText().toString().trim();
			if(!(HyUtil.isNoEmpty(checkeNumber))){
				MyToast.show(this, "验证码不能为空");
				break;
			}
			// The comparison is exact string equality; on a match a toast shows first and the post
			// follows.
			if(checkeNumber.equals(checkeMSG)){
				MyToast.show(this, "验证码正确");
				// The number goes under key phone on the shared apiHttp instance.
				apiHttp.put("phone", phoneNumber);
				apiHttp.PostByMap("http://api.carservice.example/index.php/carHub_Driver/v1_0_my/editProfile",new ApiCallback() {
							@Override
							public void onApiSuccess(Object resultData) {
								Debug.e("更改电话号码成功："+(resultData==null?null:resultData.toString()));
								MyToast.show(context, "更改电话号码成功");
							}
							@Override
							public void onApiError(String errors) {
								Debug.e("更改电话号码失败："+errors.toString());
							}
						});
			}else{
				MyToast.show(this, "验证码错误");
				break;
			}
			break;
		}
		
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		phoneNumber = editPhone.getText().toString().trim();
		// An invalid number shows a toast; no SMS is requested and the countdown does not start.
		if (!HyUtil.isPhone(phoneNumber)) {
			MyToast.show(context, getString(R.string.correct_phone));
		} else {
			// SendObject gets this activity as its SendListener, so results arrive in
			// onSendSuccess or onApiRequestError.
			SendObject sendObject = new SendObject(this);
			sendObject.setAction("smsVerifyCode");
			sendObject.putString("to", phoneNumber);
			sendObject.putString("templateId", "71133");
			sendObject.Request();
			// The 60-step countdown on the button starts right after Request is called, whether or
			// not the send later succeeds.
			tbtnGetCode.start(60);
		}
	}
	@Override
	public void onSendSuccess(String result) {
		// The returned result becomes the expected code that the change button compares against.
		checkeMSG = result;
		MyToast.show(context, getString(R.string.send_sms));
	}

	@Override
	public void onApiRequestError(String errors) {
		MyToast.show(context, "短信发送失败 : "
				+ (errors == null ? "null" : errors.toString()));
	}
	
}
