/*
 * Drives a two-step trip button: the first press switches the header and button into the in-trip
 * state, and the next press opens RouteEndActivity.
 */
package com.zalmebex.carhub.ui.user;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.order.RouteEndActivity;

//等待乘客
public class WaitingPassengersActivity extends BaseActivity {
    Button waiting_passeng_but;
    @Override
    public int initLayoutId() {
        return R.layout.act_waitingpassengers;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.waiting_passengers_title, 0);
    }

    @Override
    public void initData() {
        // Registers the click; the second call only keeps a typed reference to the same button.
        getViewAndClick(R.id.waiting_passeng_but);
        waiting_passeng_but = getView(R.id.waiting_passeng_but);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.waiting_passeng_but:
                // The button's label doubles as the state. Once it reads "结束行程", every later press
                // goes to the else branch.
                if(waiting_passeng_but.getText().equals("开始行程")) {
                    initHeaderBack(R.string.waiting_give_title, 0);
                    waiting_passeng_but.setText("结束行程");
                    // Red background and the new header title mark the trip as started.
                    waiting_passeng_but.setBackgroundColor(Color.parseColor("#ff0000"));
                }else{
                    startAct(RouteEndActivity.class);
                }
                break;
        }
    }
}
