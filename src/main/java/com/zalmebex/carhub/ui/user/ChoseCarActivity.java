/*
 * Lists the driver's cars from the server, lets the user pick one, and on the header's right
 * action sets that car as the default and returns its name and type to the caller. initData posts
 * the fetch request. Its callback fills list_car, marking only the first car as selected, and then
 * binds CarShowAdapter and the item listener. MyListViewListener moves the selection by clearing
 * the flag at itemPosition and setting it on the tapped row, so one row stays flagged.
 * onRightClick reads list_car at itemPosition, so it relies on the fetch having filled the list.
 */
package com.zalmebex.carhub.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyListView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.CarShowAdapter;
import com.zalmebex.carhub.bean.Car;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

/**
 * 选择车辆页面
 *
 */
public class ChoseCarActivity extends BaseActivity {
	/**
	 * Built in initData and reused in onRightClick, so the identity parameter is added to the same
	 * client that fetched the list.
	 */
	private ApiHttp apiHttp;
	List<Car> list_car;
	MyListView mylistview;
	CarShowAdapter adapter; 
	/**
	 * Index into list_car of the selected car; it starts at 0 to match the first car, which the
	 * fetch callback creates already selected.
	 */
	int itemPosition=0;
	/**
	 * Request code used when either add-car control starts AddCarActivity.
	 */
	private final int TOADDCAR=2001;
	@Override
	public int initLayoutId() {
		return R.layout.act_chosecar;
	}


	@Override
	public void initView() {
		initHeaderBackTxt(R.string.chosecar_title_center, R.string.chosecar_title_right);
		setOnClickListener(R.id.btn_chosecar_addcar);
		setOnClickListener(R.id.txt_chosecar_addcar);
		mylistview = getView(R.id.mylistview_chosecar);
		list_car = new ArrayList<Car>();
	}


	@Override
	public void initData() {
/**
 * 获取已有的车辆信息展示在列表中
 */
		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(),
				Constants.User_Token);
		apiHttp.PostByList("http://api.carservice.example/index.php/carHub_Driver/v1_0_resource/get",
				new ApiCallback() {

					@Override
					public void onApiSuccess(Object resultData) {
						// The response is cast to a list of string maps, one per car, read by the
						// keys brand, name, brand_url and identity.
						List<HashMap<String, String>> list = (List<HashMap<String, String>>) resultData;
						int len = 0;
						if (list != null) {
							len = list.size();
							for (int i = 0; i < len; i++) {
								MyLog.e("ChoseCarActivity:   获取车主车辆信息展示 :  "
										+ list.get(i).toString());
								// Only index 0 is created selected, which agrees with
								// itemPosition's start value; three cars give the flags true,
								// false, false.
								if(i==0){
									Car car = new Car(list.get(i).get("brand"), list.get(i).get("name"),
											true, list.get(i).get("brand_url"),list.get(i).get("identity"));
									list_car.add(car);
								}else{
									Car car = new Car(list.get(i).get("brand"), list.get(i).get("name"),
											false, list.get(i).get("brand_url"),list.get(i).get("identity"));
									list_car.add(car);
								}
								
							}
							// The adapter and click listener are attached only once data arrives,
							// so no item click is handled before list_car is filled.
							adapter = new CarShowAdapter(ChoseCarActivity.this.context,list_car);
							mylistview.setAdapter(adapter);
							mylistview.setOnItemClickListener(new MyListViewListener());
						} else {
							MyLog.e("ChoseCarActivity:   获取车主车辆信息展示 :  没数据");
						}
					}

					@Override
					public void onApiError(String errors) {
						MyLog.e("ChoseCarActivity::获取车主车辆信息数据失败:   "
								+ errors.toString());
					}
				});
	}


	@Override
	public void requestData() {
	}


	@Override
	public void updateUI() {
	}
/**
 * 右上角点击返回 已选的车辆
 */

	@Override
	public void onRightClick() {
		super.onRightClick();
		// 没有车辆（或还未加载）时无可设置的默认车辆
		if (list_car.isEmpty()) return;
		// The server picks the new default car by this identity value.
		String iden = list_car.get(itemPosition).getIdentity();
		apiHttp.put("identity", iden);
		apiHttp.PostByMap("http://api.carservice.example/index.php/carHub_Driver/v1_0_resource/setDefault",new ApiCallback() {
			
			@Override
			public void onApiSuccess(Object resultData) {
				HashMap<String, String> map = (HashMap<String, String>) resultData;
				if(map!=null){
					Debug.e("默认车辆设置成功，返回的数据: "+map.toString());
				}else{
					Debug.e("默认车辆设置成功，返回的数据为空。");
				}
				Intent in = new Intent();
				// The result joins name and type with a dash, so name X and type Y give "X-Y",
				// returned under C_FLAG. The result is set only after the server succeeds; on
				// error the screen stays open and shows a toast.
				String s = list_car.get(itemPosition).getCarName()+"-"+list_car.get(itemPosition).getCarType();
				in.putExtra("C_FLAG", s);
				setResult(Activity.RESULT_OK, in);
				finish();
			}
			
			@Override
			public void onApiError(String errors) {
				Debug.e("默认车辆设置失败。");
				MyToast.show(context, "默认车辆设置失败。");
			}
		});
	}

	@Override
	public void onViewClick(View v) {
		switch(v.getId()){
		case R.id.btn_chosecar_addcar:
		case R.id.txt_chosecar_addcar:
			// The button and the text both open the same add-car screen for a result under
			// TOADDCAR.
			Intent intent = new Intent(ChoseCarActivity.this,AddCarActivity.class);
			startActivityForResult(intent, TOADDCAR);
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
	}

	class MyListViewListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The old flag is cleared before the index moves and the new one is set after it, and
			// notifyDataSetChanged then redraws the rows. Tapping the row that is already selected
			// clears and re-sets it, so it stays selected.
			list_car.get(itemPosition).setSelected(false);
			itemPosition=position;
			list_car.get(itemPosition).setSelected(true);
			adapter.notifyDataSetChanged();
		}

	}

}
