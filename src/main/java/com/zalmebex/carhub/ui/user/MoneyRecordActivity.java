/*
 * Shows the driver's wallet records as a list that can be narrowed to all, income or expense
 * entries, and opens a detail screen for a tapped entry. initData creates the HTTP client and
 * posts one request for all records. onApiSuccess turns each returned string map into a
 * MoneyRecord in list and then calls updateUI. A radio-group change rebuilds temList from list
 * with selectItems and calls updateUI again, which builds the adapter on first use and refreshes
 * it afterwards. Filtering happens on the device, since the request always asks for type 0.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hy.frame.util.MyLog;
import com.hy.frame.view.MyListView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.MoneyRecordAdapter;
import com.zalmebex.carhub.bean.MoneyRecord;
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
 * 收益明细
 */
public class MoneyRecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, ApiCallback{
	
	private ApiHttp apiHttp;
	private RadioGroup rgType;
	private RadioButton rbAll,rbGet,rbPost;
	private MyListView lvData;
	private MoneyRecordAdapter adapter;
	
	/**
	 * list holds every fetched record; temList is what the adapter currently shows, either list
	 * itself or a filtered copy of it.
	 */
	private List<MoneyRecord> list;
	private List<MoneyRecord> temList;
	
	@Override
	public int initLayoutId() {
		return R.layout.act_money_record;
	}

	@Override
	public void initView() {
		setOnClickListener(R.id.record_imgBack);
		
		rgType = getView(R.id.record_rgType);
		rbAll = getView(R.id.record_rbAll);
		rbGet = getView(R.id.record_rbGet);
		rbPost = getView(R.id.record_rbPost);
		
		lvData = getView(R.id.mylistview_moneyRecord);
		rgType.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		list = new ArrayList<MoneyRecord>();
		temList = new ArrayList<MoneyRecord>();
		// The client is built once and reused while the activity lives.
		if(apiHttp == null){
			apiHttp = new ApiHttp("carHub",ComUtil.getSecureKey(),Constants.User_Token);
		}
		//默认显示全部数据
		rbAll.setChecked(true);
		
		// Checking rbAll above fires onCheckedChanged while list is still empty, so that call
		// returns at once; the first display comes from onApiSuccess after this request.
		dataFromNet();
	}

	/**联网获取数据*/
	private void dataFromNet() {
		apiHttp.put("type", "0"); //0 全部， 1收入 -1支出
		apiHttp.PostByList("http://api.service.example/index.php/carHub_Driver/v1_0_wallet/record", this);
	}

	@Override
	public void onStartData() {
	}

	@Override
	public void requestData() {
	}

	@Override
	public void updateUI() {
		// The adapter is created lazily on the first update and the item click listener is
		// attached once; later calls pass the current temList to refresh.
		if(adapter == null){
			adapter = new MoneyRecordAdapter( context, temList);
			lvData.setAdapter(adapter);
			lvData.setOnItemClickListener(this);
		}else{
			adapter.refresh(temList);
		}
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.record_imgBack://返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// With no records loaded, switching tabs leaves the display untouched; this also absorbs
		// the call triggered from initData.
		if(list == null || list.size() == 0){
			return;//为空时不进行其他处理
		}
		switch (checkedId) {
		case R.id.record_rbAll://1 全部
				rbAll.setChecked(true);
				temList = list;
				MyLog.e("全部");
			break;
		case R.id.record_rbGet://2 收入
				rbGet.setChecked(true);
				// Example: records of types 1, -1, 1 give two entries on this tab and one on the
				// expense tab.
				temList = selectItems(list, 1);
				MyLog.e("收入");
			break;
		case R.id.record_rbPost://3支出
				rbPost.setChecked(true);
				temList = selectItems(list, -1);
				MyLog.e("支出");
			break;
		default:
			break;
		}
		updateUI();
	}

	/**
	 * 根据类型筛选数据
	 * @param li 数据来源
	 * @param type 1收入，0全部，-1支出
	 * @return 
	 */
	private List<MoneyRecord> selectItems(List<MoneyRecord> li, int type){
		// Filtering keeps the source order; case 0 hands back the same list object rather than a
		// copy, and any type other than 1, 0 or -1 returns null.
		List<MoneyRecord> datas = new ArrayList<MoneyRecord>();
		switch (type) {
		case -1:
			for(MoneyRecord m:list){
				if(m.getType() == -1){
					datas.add(m);
				}
			}
			break;
		case 0:
			datas = list;
			break;
		case 1:
			for(MoneyRecord m:list){
				if(m.getType() == 1){
					datas.add(m);
				}
			}
			break;
		default:
			datas = null;
			break;
		}
		return datas;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Adapter items are MoneyRecord objects; the record travels as an extra under "C_FLAG",
		// the key the detail screen reads back.
		MoneyRecord item = (MoneyRecord) parent.getItemAtPosition(position);
		if(item != null){
			Intent intent = new Intent(this, MoneyRecordDetailActivity.class);
			intent.putExtra("C_FLAG", item);
			startActivity(intent);
		}
		
	}
	

	@Override
	public void onApiSuccess(Object resultData) {
		if(resultData != null){
			try {
				
				// The result must be a list of string maps; any other shape throws
				// ClassCastException, which the catch below handles.
				List<HashMap<String, String>> li = (List<HashMap<String, String>>) resultData;
				if(li.size() == 0){
					Debug.e("记录为空：");
				}else{
					Debug.e("一共有："+li.size() + " 条记录");
					for(HashMap<String, String> m:li){
						Debug.e("收支记录："+m.toString());
						
						MoneyRecord moneyRe = new MoneyRecord();
						// Integer.parseInt throws on a missing or non-numeric id or type, which
						// ends the loop in the catch; records added before that point are kept.
						moneyRe.setId(Integer.parseInt(m.get("id")));
						moneyRe.setType(Integer.parseInt(m.get("type")));
						moneyRe.setTitle(m.get("title"));
						moneyRe.setMoney(m.get("money"));
						moneyRe.setTime(m.get("created"));
						moneyRe.setMsg(m.get("msg"));
						
						list.add(moneyRe);//第一次加载时默认显示全部记录
					temList = list;
					}
					updateUI();
				}
				
			} catch (Exception e) {
				Log.d("数据类型转换异常：", e.toString());
				// Records converted before the failure stay in list and are displayed.
				updateUI();// 显示已转换的记录
			}
		}
	}

	@Override
	public void onApiError(String errors) {
		// A failed request is only logged; the list keeps whatever it showed before.
		Debug.e("网络获取数据失败：");
	}
}
