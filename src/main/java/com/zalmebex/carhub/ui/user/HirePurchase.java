/*
 * Lists rental goods in a ListView. initData attaches an adapter over an empty list, then loadData
 * asks ECommerce.listGoods for one page. The callback either shows the no-data view or calls
 * updateUI, which refreshes the adapter and closes the loading dialog. The page index, page size
 * and adapter are static, so every instance shares them.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.ListView;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.HirePurchaseAdapter;
import com.zalmebex.carhub.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralnozo.apisdk.base.core.ApiCallback;
import ralnozo.apisdk.modules.ECommerce;
import ralnozo.framework.uikit.alert.Dialog;
import ralnozo.framework.utils.Debug;

/**
 * 分期购
 */
public class HirePurchase extends BaseActivity {

	ListView ls_hirepur;
	private List<HashMap<String, String>> datalist;
	private static HirePurchaseAdapter adapter;
	private static int PageNo = 0;
	private static int Limit = 20;
	
	@Override
	public int initLayoutId() {
		return R.layout.act_hirepurchase;
	}

	@Override
	public void initView() {
		ls_hirepur=getView(R.id.ls_hirepur);
	}

	@Override
	public void initData() {
		datalist = new ArrayList<HashMap<String,String>> ();
		initHeaderBack(R.string.hire_title, R.mipmap.ico_hire_sou);
		adapter = new HirePurchaseAdapter(this, datalist);
		ls_hirepur.setAdapter(adapter);
		loadData();
		Dialog.getInstance(this).ShowLoading();
	}
	
	public void loadData() {
		ECommerce ec = new ECommerce();
		ec.putString("type", "rental");
		ec.listGoods(PageNo, Limit, new ApiCallback() {
			@Override
			public void onFinish(Object resultData) {
				if (resultData == null) {
					Debug.e("返回数据为空");
					// With a null result, the loading dialog is closed here directly, because
					// updateUI is not reached.
					Dialog.getInstance(context).Close();
				} else {
					// The callback result replaces datalist rather than being appended to it, so
					// each load shows only the page just fetched.
					datalist = (List<HashMap<String, String>>) resultData;
					if (datalist.size() == 0) {
						showNoData();
					} else {
						updateUI();
					}
				}
			}

			@Override
			public void onErrors(String errors) {
				Dialog.getInstance(getBaseContext()).Show("数据加载错误");
			}
		});
	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {
		// Rebuilds the adapter only when the static field was never set, then hands it the latest
		// list.
		if (adapter == null) {
			adapter = new HirePurchaseAdapter(this, datalist);
			ls_hirepur.setAdapter(adapter);
		}
		adapter.refresh(datalist);
		Dialog.getInstance(this).Close();
	}

	@Override
	public void onViewClick(View v) {

	}

	
}
