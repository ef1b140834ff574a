/*
 * Shows the trip summary after `GrabDetailActivity` ends a trip. The fare breakdown (`OrderOver`),
 * the passenger's `OrderInfo` and the minute count arrive as intent extras. The screen shows them
 * with the phone number masked and the duration split into hours. The confirm button and Back both
 * return to `MainActivity` through `startActClear`.
 */
package com.zalmebex.carhub.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hy.frame.view.CircleImageView;
import com.hy.frame.view.NavView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.OrderInfo;
import com.zalmebex.carhub.bean.OrderOver;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

public class RouteEndActivity extends BaseActivity {
    
    private CircleImageView imgPhoto;
    private TextView txtName,txtPhone,txtCount,txtAddressFrom,txtAddressTo;
    private TextView txtPrice,txtDistance,txtTime,txtCountMoney;
    private OrderOver orderOver;
    private OrderInfo info;
    private String costTime;
    
    private NavView navViewDistance,navViewTime;
    
    @Override
    public int initLayoutId() {
        return R.layout.act_routeend;
    }
    
    @Override
    public void initView() {
        initHeaderBack(R.string.end, 0);
        imgPhoto=getView(R.id.routeend_imgPhoto);
        txtName=getView(R.id.routeend_txtName);
        txtPhone=getView(R.id.routeend_txtPhone);
        txtCount=getView(R.id.routeend_txtCount);
        txtAddressFrom=getView(R.id.routeend_txtAddressFrom);
        txtAddressTo=getView(R.id.routeend_txtAddressTo);
        txtPrice=getView(R.id.rounteend_txtPrice);
        txtDistance=getView(R.id.reouttend_txtDistance);
        txtTime=getView(R.id.reouttend_txtTime);
        txtCountMoney=getView(R.id.reouteend_txtCountMoney);
        navViewDistance = getView(R.id.reouttend_nvDistance);
        navViewTime = getView(R.id.reouttend_nvTime);
        setOnClickListener(R.id.routeend_btnComfirm);
    }
    

    @Override
    public void initData() {
    Intent in = getIntent();
    orderOver=(OrderOver) in.getSerializableExtra("orderOver");
    info = (OrderInfo) in.getSerializableExtra("passengerInfo");
    costTime = in.getStringExtra("costTime");
	txtName.setText(info.getName());
	String phone=info.getPhoneNumber();
	 // Numbers of six characters or fewer show as "no phone left". Exactly eleven characters keep
	 // the first three and last four, so "12345678901" shows as "123****8901". Any other length is
	 // shown unchanged.
	 if(phone.length()<=6){
			txtPhone.setText("没留电话");
		}else if(phone.length()==11){
			// mask the middle four digits
			String s=phone.substring(0,3);
			String s1=phone.substring(7,11);
			txtPhone.setText(s+"****"+s1);
		}else{
			txtPhone.setText(phone);
		}
	txtCount.setText("乘车"+orderOver.getOrdercount()+"次");
	txtAddressFrom.setText(info.getStartAddr());
	txtAddressTo.setText(info.getEndAddr());
	txtPrice.setText(orderOver.getStart_price());
	// The distance and time rows show the server's per-distance and per-time charges, while the
	// raw distance and minutes go to the two `NavView`s below.
	txtDistance.setText(orderOver.getMetre_price());
	txtTime.setText(orderOver.getTime_price());
	txtCountMoney.setText(orderOver.getTotal_price());
	navViewDistance.setText(Constants.DistanceFromStart+"公里");
	// Zeroing here makes the next trip's kilometre count start from 0, since
	// `GrabDetailActivity`'s success handler leaves this field alone.
	Constants.DistanceFromStart = 0;
	int t = Integer.parseInt(costTime);
	// Above 60 minutes the value is split, so 135 becomes "2 小时 15 分钟", while exactly 60 stays "60
	// 分钟".
	if(t>60){
		navViewTime.setText(t/60+" 小时 "+t%60+" 分钟");
	}else{
		navViewTime.setText(costTime+" 分钟");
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
    public void onBackPressed() {
        // `MainActivity` is started with the stack cleared before `super` finishes this screen, so
        // Back never returns to `GrabDetailActivity`.
        startActClear(MainActivity.class);
        super.onBackPressed();
    }
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.routeend_btnComfirm:
                startActClear(MainActivity.class);
                break;

            default:
                break;
        }

    }

}
