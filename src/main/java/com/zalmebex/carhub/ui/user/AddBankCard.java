/*
 * First step of adding a bank card: reads a holder name and card number and checks both. It then
 * hands them on as "name" and "cardNum" extras to CardInformationActivity and closes itself, so
 * the chain moves forward one screen at a time.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddBankCard extends BaseActivity {

    EditText ed_name;
    EditText ed_cardNum;


    @Override
    public int initLayoutId() {
        return R.layout.act_addbankcard;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.add_card, 0);
        getViewAndClick(R.id.add_back_cart);
        ed_name= getView(R.id.ed_addBankCar_name);
        ed_cardNum= getView(R.id.ed_addBankCar_cardNum);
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
            case R.id.add_back_cart:
                String name = ed_name.getText().toString();
                int len=name.length();
                // Names of 2 to 10 characters pass; an empty or one-character name, or one of 11
                // or more characters, shows a toast and stops.
                if (HyUtil.isEmpty(name) || len==1 || len>10) {
                    MyToast.show(context,"请输入正确姓名");
                    return;
                }
                String cardNum=ed_cardNum.getText().toString();
                if (!isBankCardNum(cardNum)) {
                    MyToast.show(context,"请输入正确卡号");
                    return;
                }
                // finish() removes this screen, so going back from the next step skips it.
                Intent in=new Intent(this,CardInformationActivity.class);
                in.putExtra("name",name);
                in.putExtra("cardNum",cardNum);
                startActivity(in);
                finish();
                break;
        }
    }

    /**
     * True only for a string of exactly 19 digits; a 16-digit number or one with spaces fails, and
     * null or empty returns false before any pattern is built.
     */
    public boolean isBankCardNum(String str) {
        if (HyUtil.isNoEmpty(str)) {
            Pattern p = Pattern.compile("^\\d{19}$");//19位
            Matcher m = p.matcher(str);
            return m.matches();
        }
        return false;
    }


}
