/*
 * Lists the driver's orders page by page, with pull-down refresh and pull-up loading, and lets a
 * row's phone button open the dialer. initView builds the adapter over listOrder. initData
 * requests page 1 with this activity as the callback and registers the two listeners, each of
 * which posts with its own anonymous callback. Every path converts the returned string maps into
 * OrderShow objects appended to listOrder, which the adapter displays, and pageNum tracks the last
 * page requested. Refresh clears listOrder before asking for page 1 again, and pull-up switches
 * itself off when a page returns fewer than 10 items.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyListView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.OrderListAdapter;
import com.zalmebex.carhub.bean.OrderShow;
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
 * 我的订单
 */
public class OrderListActivity extends BaseActivity implements ApiCallback {
	
	private ApiHttp apiHttp;
	private TextView vTitle;// 标题
	private MyListView reList;// 自定义下拉刷新
	private OrderListAdapter adapter;
	/**
	 * list holds only the most recent raw page and is replaced on each response; listOrder
	 * accumulates converted rows across pages.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();// 原始数据
	private List<OrderShow> listOrder = new ArrayList<OrderShow>();// 展示的数据
	/**
	 * Starts at 1 because initData requests page 1 first.
	 */
	private int pageNum = 1;
	@Override
	public int initLayoutId() {
		return R.layout.act_orderlist;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.orderlist_title, 0);
		vTitle = getView(getHeader(), R.id.head_vTitle);
		reList = getView(R.id.mylistview_orderlist);
		// The adapter is created here so it exists before any response calls adapter.refresh.
		updateUI();
	}

	@Override
	public void initData() {
		// vTitle is assigned in initView, so this relies on initView running before initData.
		vTitle.setTextColor(getResources().getColor(R.color.white));
		if (apiHttp == null) {
			apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token);
		}
		// 发送获取订单请求

		apiHttp.put("page", "1");
		// The first page is delivered to this activity's own onApiSuccess; later loads go to the
		// anonymous callbacks below.
		apiHttp.PostByList("http://api.service.example/index.php/carHub_Driver/v1_0_orderExpect/getList", this);
		/**
		 * 下拉刷新
		 */
		reList.setPullDownRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh(MyListView lv, boolean IsPullDownRefresh) {
				// Paging is reset and pull-up re-enabled, because an earlier short page may have
				// turned it off.
				pageNum = 1;
				reList.setPullUpRefresh(true);// 恢复上拉加载功能
				// The list is cleared before the request, so the new page 1 replaces the shown
				// rows instead of being appended to them.
				listOrder.clear();// 清空数据
				apiHttp.put("page", "1");// 发送获取订单请求
				apiHttp.PostByList("http://api.service.example/index.php/carHub_Driver/v1_0_orderExpect/getList", new ApiCallback() {
					
					@Override
					public void onApiSuccess(Object resultData) {
						// The refresh indicator is stopped on both success and error before
						// anything else happens.
						reList.onRefreshComplete();
						if (resultData != null) {
							list = null;
							list = (List<HashMap<String, String>>) resultData;
							for (HashMap<String, String> map : list) {
								OrderShow orderShow = new OrderShow();
								orderShow.setTime(map.get("real_endtime"));
								orderShow.setPhone(map.get("phone"));
								orderShow.setDistance(map.get("expect_km"));
								orderShow.setStartAdd(map.get("start_addr"));
								orderShow.setEndAdd(map.get("end_addr"));
								orderShow.setStatus(map.get("status"));
								orderShow.setPayState(map.get("pay_state"));
								listOrder.add(orderShow);
							}
							adapter.refresh(listOrder);
						}
					}
					
					@Override
					public void onApiError(String errors) {
						reList.onRefreshComplete();
						// On failure the adapter is refreshed with the already-cleared list, so no
						// orders are shown.
						adapter.refresh(listOrder);
					}
				});
			}
		});
		/** 上拉加载 */
		reList.setPullUpRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh(MyListView lv, boolean IsPullDownRefresh) {
				// pageNum advances before the request; onApiError steps it back so the same page
				// is requested next time.
				pageNum += 1;
				apiHttp.put("page", pageNum + "");// 发送获取订单请求
				apiHttp.PostByList("http://api.service.example/index.php/carHub_Driver/v1_0_orderExpect/getList", new ApiCallback() {
					
					@Override
					public void onApiSuccess(Object resultData) {
						reList.onRefreshComplete();
						if (resultData != null) {
							List<HashMap<String, String>> li = (List<HashMap<String, String>>) resultData;
							// A full page is taken to hold 10 rows; for example, a response of 7
							// marks the last page, so pull-up is disabled and a toast appears
							// after 2000 ms.
							if (li == null || li.size() < 10) {//当返回条目数小于10时，说明上拉加载完毕
								reList.setPullUpRefresh(false);
								new Handler().postDelayed(new Runnable() {
									public void run() {
										MyToast.show(context, "已全部加载完毕");
									}
								}, 2000);
							}
							MyToast.show(context, "上拉加载  第" + pageNum + "页 添加" + li.size() + "个订单");
							list = null;
							list = li;
							for (HashMap<String, String> map : list) {
								OrderShow orderShow = new OrderShow();
								orderShow.setTime(map.get("real_endtime"));
								orderShow.setPhone(map.get("phone"));
								orderShow.setDistance(map.get("expect_km"));
								orderShow.setStartAdd(map.get("start_addr"));
								orderShow.setEndAdd(map.get("end_addr"));
								orderShow.setStatus(map.get("status"));
								orderShow.setPayState(map.get("pay_state"));
								// Adding at index listOrder.size() appends, placing the new page
								// after the earlier ones.
								listOrder.add(listOrder.size(), orderShow);
							}
							adapter.refresh(listOrder);
						}
					}
					
					@Override
					public void onApiError(String errors) {
						reList.onRefreshComplete();
						pageNum -= 1;// 请求失败，下次仍加载这一页
					}
				});
			}
		});
		
	}

	@Override
	public void requestData() {
	}

	@Override
	public void updateUI() {
		if (adapter == null) {
			// The phone callback uses the row position to index listOrder, so adapter positions
			// must match listOrder's order.
			adapter = new OrderListAdapter(context, listOrder);
			//设置电话的回调  
			adapter.setListener(new IAdapterListener() {
				
				@Override
				public void onViewClick(int id, Object obj, int position) {
					String s = listOrder.get(position).getPhone();
					call(s);
				}
			});
		}
		
		// setAdapter runs on every call, not only when the adapter is first created.
		reList.setAdapter(adapter);
	}

	/**
	 * 拨打电话
	 */
	private void call(String s) {
		// Null or empty numbers are ignored; ACTION_DIAL opens the dialer with the number filled
		// in without placing the call.
		if (!TextUtils.isEmpty(s)) {
			Uri telUri = Uri.parse("tel:" + s);
			Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onViewClick(View v) {
		
	}

	@Override
	public void onApiSuccess(Object resultData) {
		Debug.e("订单列表返回的数据 : " + (resultData == null ? null : resultData.toString()));
		// A null result means there are no orders and leaves the list empty.
		list = (List<HashMap<String, String>>) resultData;
		if (list == null) return;// 没有订单
		for (HashMap<String, String> map : list) {
			OrderShow orderShow = new OrderShow();
			orderShow.setTime(map.get("real_endtime"));
			orderShow.setPhone(map.get("phone"));
			orderShow.setDistance(map.get("expect_km"));
			orderShow.setStartAdd(map.get("start_addr"));
			orderShow.setEndAdd(map.get("end_addr"));
			orderShow.setStatus(map.get("status"));
			orderShow.setPayState(map.get("pay_state"));
			
			listOrder.add(orderShow);
		}
		adapter.refresh(listOrder);
	}

	@Override
	public void onApiError(String errors) {
		// Errors are only logged; the list is left unchanged.
		Debug.e("订单列表返回的数据 失败的时候 : " + (errors == null ? null : errors.toString()));
	}
}
