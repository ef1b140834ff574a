/*
 * Second step of adding a bank card: receives the name and card number from AddBankCard and asks
 * for a phone number. It forwards all three as extras to VerificationCodeActivity and closes
 * itself.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.common.api.GoogleApiClient;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

public class CardInformationActivity extends BaseActivity {

    private EditText ed_phoneNum;
    private GoogleApiClient client;
    private String name;
    private String cardNum;

    @Override
    public int initLayoutId() {
        return R.layout.act_cardinformation;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.card_information_title, 0);
        getViewAndClick(R.id.cardin_back_cart);
        ed_phoneNum= getView(R.id.ed_cardInfor_phoneNum);
    }

    @Override
    public void initData() {
        Intent in=getIntent();
        // Both extras are required; if either is missing, the screen finishes at once instead of
        // carrying nulls forward.
        if (in.hasExtra("name")&&in.hasExtra("cardNum")) {
            name=in.getStringExtra("name");
            cardNum=in.getStringExtra("cardNum");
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
                String phone=ed_phoneNum.getText().toString();
                // HyUtil.isPhone decides what counts as valid; an invalid number shows a toast and
                // nothing is sent.
                if(!HyUtil.isPhone(phone)){
                    MyToast.show(context,"请填写正确手机号码");
                    return;
                }
                Intent in=new Intent(this,VerificationCodeActivity.class);
                in.putExtra("name",name);
                in.putExtra("cardNum",cardNum);
                in.putExtra("phone",phone);
                startActivity(in);
                // Since AddBankCard also finished itself, going back from the verification screen
                // skips both earlier card steps.
                finish();
                break;
        }
    }

}
