/*
 * Collects an SMS code and, if it matches the code the SMS service returned, adds a bank card with
 * the name, card number and phone passed in the launching intent. Requesting a code sets codeSms
 * through onSendSuccess, and the confirm button compares the typed text against it before calling
 * Wallet.addBankCard.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.Constants;

import ralnozo.apisdk.base.core.ApiCallback;
import ralnozo.apisdk.base.send.SendListener;
import ralnozo.apisdk.base.send.SendObject;
import ralnozo.apisdk.modules.Wallet;
import ralnozo.framework.utils.Debug;

public class VerificationCodeActivity extends BaseActivity implements SendListener {

    private TimerButton tbtnGetCode;
    private EditText ed_code;
    /**
     * The first three come from the intent. codeSms stays null until onSendSuccess, so confirming
     * before a code arrives always fails the comparison.
     */
    private String name,cardNum,phone,codeSms;

    @Override
    public int initLayoutId() {
        return R.layout.act_verification_code;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.card_information_title, 0);
        ed_code = getView(R.id.act_verification_edtCode);
    }

    @Override
    public void initData() {
        tbtnGetCode = getViewAndClick(R.id.resetpwd_tbtnGetCode_agin);
        getViewAndClick(R.id.cardin_back_cart);
        Intent in = getIntent();
        // All three extras are required; if any is missing the screen closes at once.
        if (in.hasExtra("name") && in.hasExtra("cardNum") && in.hasExtra("phone")){
            name = in.getStringExtra("name");
            cardNum = in.getStringExtra("cardNum");
            phone = in.getStringExtra("phone");
        }else {
            finish();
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
            case R.id.cardin_back_cart:
                String code = ed_code.getText().toString();
                // A plain string comparison against the code delivered to onSendSuccess; an empty
                // entry only passes if that code was also empty.
                if (code != null && code.equals(codeSms)){
                    Debug.e("最后到达的数据：name = "+name+"cardNum = "+cardNum+"phone = "+phone);
                    Wallet wallet = new Wallet();
                    // The user token goes in as "driver", next to the three values from the
                    // intent.
                    wallet.putString("driver", Constants.User_Token);
                    wallet.putString("name", name);
                    wallet.putString("cardNum", cardNum);
                    wallet.putString("phone", phone);
                    wallet.addBankCard(new ApiCallback() {
                        @Override
                        public void onFinish(Object obj) {
                            MyToast.show(context, "添加成功");
                            // The screen closes only on success; on error it stays open so the
                            // user can retry.
                            finish();
                        }

                        @Override
                        public void onErrors(String errors) {
                            MyToast.show(context, "信息错误，添加失败");
                        }
                    });
                }else{
                    MyToast.show(context, getString(R.string.correct_code));

                }
                break;
            case R.id.resetpwd_tbtnGetCode_agin:

                // This activity is the SendListener, so the result arrives in onSendSuccess or
                // onApiRequestError.
                SendObject sendObject = new SendObject(this);
                sendObject.setAction("smsVerifyCode");
                sendObject.putString("to", phone);
                sendObject.putString("templateId", "71133");
                sendObject.Request();
                // The button timer starts right after the request is sent, whatever its outcome.
                tbtnGetCode.start(60);
                break;
        }
    }

    @Override
    public void onSendSuccess(String s) {
        // Stores the returned string as the expected code for the next confirm click.
        codeSms = s;
        Debug.e("验证码已获取");
        MyToast.show(context, getString(R.string.send_sms));
    }

    @Override
    public void onApiRequestError(String s) {
        MyToast.show(context,"短信发送失败");
        Debug.e("短信发送失败");
    }
}
