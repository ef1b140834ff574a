/*
 * Drives a driver's accepted order through three stages kept in the shared `Constants.STATUS`:
 * heading to pickup, passenger aboard, and trip ended. The order arrives as a serialized
 * `OrderInfo` extra, and `initData` turns its coordinate strings into pickup and destination
 * `NaviLatLng` points and mounts a `Route_calculate_Fragment` in the map container. Each tap of
 * the bottom button reads the current position saved in the "mapAMapLocation" preferences,
 * measures its distance to the relevant point and advances the stage, with spoken prompts through
 * `TTSController`. Ending the trip posts the order id, minutes and kilometres, clears the shared
 * trip fields and hands the server's fare map to `RouteEndActivity`.
 */
package com.zalmebex.carhub.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.OrderInfo;
import com.zalmebex.carhub.bean.OrderOver;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.fragment.Route_calculate_Fragment;
import com.zalmebex.carhub.ui.popupwindow.AddPopWindow;
import com.zalmebex.carhub.util.ApiHttpUtils;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;
import com.zalmebex.carhub.util.TTSController;

import java.util.HashMap;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

public class GrabDetailActivity extends BaseActivity {
	private TextView txtName, txtAddressFrom, txtAddressTo;
	private ImageView imgPhoto, imgSex, imgCall, grab_more;
	private RelativeLayout addr, navigation;
	/**
	 * Set only in `initData` from the intent extra, and the two points below are built only when
	 * it is present.
	 */
	public OrderInfo passengerInfo;
	public NaviLatLng passenStartNaviLaLng, passenEndNaviLaLng;
	private TTSController ttsManager;
	private FragmentTransaction transaction;
	private Fragment fragment;
	private FragmentManager manager;
	public Button btn_bottom;

	private GoogleApiClient client;
	private ApiHttp apiHttp;
	private SharedPreferences shar;
	/**
	 * Whole minutes of the trip as a decimal string, computed when the trip ends and forwarded to
	 * `RouteEndActivity`, which parses it as an int.
	 */
	private String costTime;

	@Override
	public int initLayoutId() {
		return R.layout.act_order_grab_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		
		// Resetting the shared stage to 0 makes every opening of this screen start at the pickup
		// stage, whatever an earlier order left behind.
		Constants.STATUS = 0;
		ttsManager = TTSController.getInstance(context);
		// The speech engine set up here is released in `onDestroy`, and every `playText` call in
		// the click handler depends on it.
		ttsManager.init();
		ttsManager.startSpeaking();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.order_detail, 0);
		imgSex = getView(R.id.order_grab_detail_imgSex);
		imgPhoto = getView(R.id.order_grab_detail_imgPhoto);
		txtAddressFrom = getView(R.id.order_grab_detail_txtAddressFrom);
		txtAddressTo = getView(R.id.order_grab_detail_txtAddressTo);
		txtName = getView(R.id.order_grab_detail_txtName);
		addr = getView(R.id.order_grab_re_address);
		navigation = getView(R.id.order_grab_re_navigation);
		getViewAndClick(R.id.order_grab_detail_imgCall);
		btn_bottom = getViewAndClick(R.id.btn_Bottom);
		grab_more = getViewAndClick(R.id.grab_more);
	}

	@Override
	public void initData() {
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		fragment = new Route_calculate_Fragment();
		transaction.add(R.id.linearLayout_for_fragment_map, fragment);
		transaction.commit();
		// Parameters added with `put` accumulate on this one instance until `PostByMap` sends
		// them.
		apiHttp = new ApiHttp("carHub",ComUtil.getSecureKey(), Constants.User_Token);

		shar = getSharedPreferences("mapAMapLocation", Context.MODE_PRIVATE);
		
		passengerInfo = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");
		if (null != passengerInfo) {
			
			// `stringToDouble` is plain `Double.parseDouble`, so a null or non-numeric coordinate
			// throws here and aborts the rest of `initData`.
			passenStartNaviLaLng = new NaviLatLng(stringToDouble(passengerInfo.getLatitude()), stringToDouble(passengerInfo.getLongitude()));
			passenEndNaviLaLng = new NaviLatLng(stringToDouble(passengerInfo.getEndLatitude()), stringToDouble(passengerInfo.getEndLongitude()));
			txtName.setText(passengerInfo.getName());
			txtAddressFrom.setText(passengerInfo.getStartAddr());
			txtAddressTo.setText(passengerInfo.getEndAddr());
		}

	}


	private double stringToDouble(String num) {
		return Double.parseDouble(num);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ttsManager.destroy();
	}



	@Override
	public void onStartData() {
	}

	@Override
	public void onBackPressed() {
		// Back is consumed without calling `super`, so the screen stays open and the toast only
		// points the driver to the top-right menu for cancelling.
		MyToast.show(GrabDetailActivity.this, "订单未完成，如要取消订单，请点右上角按钮，进行取消订单操作");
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
		case R.id.grab_more:
			AddPopWindow popwindow = new AddPopWindow(GrabDetailActivity.this);
			popwindow.showPopupWindow(grab_more);
			break;

		case R.id.order_grab_detail_imgCall:
			// `call` does nothing when the number is empty.
			call(passengerInfo.getPhoneNumber());
			break;
		case R.id.btn_Bottom:
			// STATUS: 0 = heading to pickup, 1 = arrived at pickup, 2 = trip in progress
			if (Constants.STATUS == 0) {
				// The driver's position comes from the last location stored in preferences, not
				// from a fresh fix.
				NaviLatLng curPoint = ApiHttpUtils.getNaviLaLngFromSharedPreference(shar);
				float distance = ApiHttpUtils.DistanceTwoPoint(curPoint.getLatitude(), curPoint.getLongitude(), passenStartNaviLaLng.getLatitude(), passenStartNaviLaLng.getLongitude());
				// Below the threshold the stage moves to 1 and the button is relabelled, and the
				// `break` inside each branch leaves the switch.
				if (distance < 100000) {
					Constants.STATUS = 1;
					ttsManager.playText("已经抵达上车位置，可以开始行程");
					btn_bottom.setText("开始行程");
					break;
				} else {
					MyToast.show(GrabDetailActivity.this, "请先到达乘客上车位置");
					ttsManager.playText("请先到达乘客上车位置");
					break;
				}
			} else if (Constants.STATUS == 1) {
				// Stage 1 only asks for confirmation, and cancelling the dialog leaves the stage
				// at 1 so the next tap asks again.
				new AlertDialog.Builder(this).setMessage("确认乘客已上车").setPositiveButton("乘客已上车", new AlertDialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Constants.STATUS = 2;
						ttsManager.playText("开始行程");


						// The start time is kept in milliseconds and subtracted from the end time
						// in stage 2.
						Constants.startSeconde  = System.currentTimeMillis();

						// The start report sends the order's pickup coordinates, not the driver's
						// current location.
						ApiHttpUtils.start(apiHttp,passengerInfo.getOrderId(),passengerInfo.getLatitude(),passengerInfo.getLongitude());
						
						btn_bottom.setText("结束行程");
						btn_bottom.setBackgroundColor(getResources().getColor(R.color.red));

						// A listener must have been registered through `setOnCulListener` before
						// this point, because it is invoked without a null check.
						onCulListener.call();
						dialog.dismiss();

					}
				}).setNegativeButton("取消", new AlertDialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				}).create().show();

			} else if (Constants.STATUS == 2) {
				NaviLatLng curpoint = ApiHttpUtils.getNaviLaLngFromSharedPreference(shar);
				float distance = ApiHttpUtils.DistanceTwoPoint(curpoint.getLatitude(), curpoint.getLongitude(), passenEndNaviLaLng.getLatitude(), passenEndNaviLaLng.getLongitude());
				if (distance < 1000000) {
					long  over =  System.currentTimeMillis();
					 // Integer division truncates each step, so 754,000 ms gives 754 s and then
					 // "12", and a trip shorter than a minute reports "0".
					 costTime =  ((over-Constants.startSeconde)/1000)/60+"";
					apiHttp.put("orderid",passengerInfo.getOrderId());
					apiHttp.put("time",costTime);
					// `DistanceFromStart` is accumulated elsewhere and is zeroed by
					// `RouteEndActivity` after it is displayed.
					apiHttp.put("kilometre",Constants.DistanceFromStart+"");
					apiHttp.PostByMap("http://api.service.example/index.php/carHub_Driver/v1_0_orderExpect/over", new ApiCallback() {

						@Override
						public void onApiSuccess(Object resultData) {
							// Only a non-null result ends the trip: the shared stage, timer and
							// position fields are reset so the next order starts from stage 0.
							if(null!=resultData){
								ttsManager.playText("行程结束，星途出行祝你生活愉快");
								Debug.e("四个函数的调用：over"+resultData.toString());
								Constants.STATUS = 0;
								Constants.startSeconde  =0;
								Constants.ExpecteKilometre = null;
								Constants.lastLatitude = 0;
								Constants.lastLongitude = 0;
								Constants.arrivedPassengerStart =false;
								Constants.arrivedPassengerEnd = false;
								// The cast assumes the callback delivers the parsed response as a
								// `HashMap` of strings.
								HashMap<String,String> map = (HashMap<String, String>) resultData;
								Intent in = new Intent(GrabDetailActivity.this,RouteEndActivity.class);
								OrderOver order = getOrderOverFromMap(map);
								in.putExtra("orderOver", order);
								in.putExtra("passengerInfo",passengerInfo);
								in.putExtra("costTime",costTime);
								startAct(in, RouteEndActivity.class);
							}
						}

						@Override
						public void onApiError(String errors) {
							if(errors!=null){
								Debug.e("四个函数的调用：over"+errors.toString());
							}
							MyToast.show(GrabDetailActivity.this, getString(R.string.common_fail) + errors);
						}
					});

					// When the distance check fails, control falls through to the outer `break`
					// after the toast and the stage stays 2.
					break;
				} else {
					MyToast.show(GrabDetailActivity.this, "还未到达目的地");
					ttsManager.playText("还未到达目的地");
				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Copies five fare fields by key, and any key missing from the response leaves that field
	 * null.
	 */
	private OrderOver getOrderOverFromMap(HashMap<String, String> map) {
		OrderOver order = new OrderOver();
		order.setMetre_price(map.get("metre_price"));
		order.setTotal_price(map.get("total_price"));
		order.setTime_price(map.get("time_price"));
		order.setOrdercount(map.get("ordercount"));
		order.setStart_price(map.get("start_price"));
		return order;
	}

	private void call(final String phone) {
		if (!TextUtils.isEmpty(phone)) {
			Uri telUri = Uri.parse("tel:" + phone);
			Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
			// `ACTION_DIAL` only opens the dialer with the number filled in, so no call permission
			// is needed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * Fired once, when the driver confirms the passenger is aboard.
	 */
	public interface OnCulListener {
		void call();
	}

	OnCulListener onCulListener;

	public void setOnCulListener(OnCulListener onCulListener) {
		this.onCulListener = onCulListener;
	}
}
