/*
 * Shows one of five fragments in a container on the home screen, switched by the bottom navigation
 * group. Checking a tab reads its tag as an index; changePager records that index in pager, and
 * switchFragment hides the old fragment and adds or shows the new one. Intents with C_FLAG set to
 * CHANGE_PAGER, and fragments calling sendMsg, both pick a tab by checking it in the navigation
 * group, so every switch goes through the same path. Back presses return to tab 0, and two presses
 * there within two seconds leave the app.
 */
package com.zalmebex.carhub.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseActivity;
import com.hy.frame.common.IFragmentListener;
import com.hy.frame.http.IMyHttpListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.AppVersion;
import com.zalmebex.carhub.common.BaseFragment;
import com.zalmebex.carhub.service.MessageEvent;
import com.zalmebex.carhub.ui.fragment.FinanceFragment;
import com.zalmebex.carhub.ui.fragment.GrabFragment;
import com.zalmebex.carhub.ui.fragment.InsuranceFragment;
import com.zalmebex.carhub.ui.fragment.MineFragment;
import com.zalmebex.carhub.ui.fragment.StoreFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
		NavGroup.OnCheckedChangeListener,IMyHttpListener,IFragmentListener {
	/** 切换Fragment */
	public static final int CHANGE_PAGER = 104;
	private boolean isExit;
	/**
	 * Starts at 0 although nothing is shown yet, so the first switch from 0 finds fragment 0 not
	 * added and skips the hide.
	 */
	private int pager;// 当前分页
	private NavGroup groupFooter;// 底部菜单
	private List<BaseFragment> fragments;// 分页
	private MessageEvent messageReceiver;// 消息接收
	@Override
	public int initLayoutId() {
		return R.layout.act_main;
	}

	@Override
	public void initView() {
		groupFooter = getView(R.id.main_groupFooter);
		groupFooter.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		hideHeader();
		if (fragments == null) {
			// List order fixes the tab indexes: 0 Insurance, 1 Finance, 2 Grab, 3 Store, 4 Mine.
			fragments = new ArrayList<BaseFragment>();
			fragments.add(new InsuranceFragment());
			fragments.add(new FinanceFragment());
			fragments.add(new GrabFragment());
			fragments.add(new StoreFragment());
			fragments.add(new MineFragment());
		}
		// 是否来自消息类Intent片段
		if (!checkIntent(getIntent())) {
			// Without a matching intent the app opens on tab 2.
			groupFooter.setCheckedChildByPosition(2);
        }

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		checkIntent(intent);
	}

	private boolean checkIntent(Intent intent) {
		boolean check = false;
		// 是否来自消息类Intent片段
		if (intent != null && intent.hasExtra("C_FLAG")) {
			int flag = intent.getIntExtra("C_FLAG", 0);
			if (flag == CHANGE_PAGER) {
				int position = intent.getIntExtra("C_FLAG2", 0);
				// Position 0 is not accepted here, so an intent cannot select the first tab, and
				// initData falls back to tab 2.
				if (position > 0) {
					groupFooter.setCheckedChildByPosition(position);
					check = true;
				}
			}
		}
		return check;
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
	public void onViewClick(View v) {

	}

	@Override
	public void onCheckedChanged(NavGroup group, NavView nav,
			@IdRes int checkedId) {
		if (nav.getTag() != null) {
			// The tag must hold a decimal index into fragments; tabs with no tag are ignored.
			int position = Integer.parseInt(nav.getTag().toString());
			changePager(position);
		}
	}

	@Override
	public void onBackPressed() {
		if (pager == 0) {

			exit();
		} else {
			groupFooter.setCheckedChildByPosition(0);
		}
	}

	// 双击确认退出
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * The first press sets isExit and schedules a message that clears it after 2000 ms; a second
	 * press inside that window sends the user home and ends the app.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			MyToast.show(context, "再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			getApp().exit(); // 结束程序
		}
	}

	// 切换显示的Fragment
	public void switchFragment(Fragment from, Fragment to) {
		if (from != null && to != null) {
			// 先判断是否被add过
			if (from.isAdded()) {
				getSupportFragmentManager().beginTransaction().hide(from)
						.commit(); // 隐藏当前的fragment
			}
			// A fragment added for the first time only gets its normal lifecycle; onStartData is
			// called only when an already added fragment is shown again. Each step commits its own
			// transaction.
			if (!to.isAdded()) {
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.main_flyContainer, to)
						.commit(); // 添加to
			} else {
				MyLog.e("aaaaaaaaaaaaaaaaaaaaaaa66");
				getSupportFragmentManager().beginTransaction().show(to)
						.commit(); // 显示to
				try {
					BaseFragment bf = (BaseFragment) to;
					bf.onStartData();
				} catch (Exception e) {
					MyLog.e("Fragment not extends BaseFragment!");
				}
			}
		}
	}

	// 切换界面
	private void changePager(int position) {
		// Reselecting the current tab does nothing; pager is updated before switching so that
		// later calls see the new tab.
		if (position != pager) {
			Fragment from = fragments.get(pager);
			Fragment to = fragments.get(position);
			pager = position;
			switchFragment(from, to);
		}
	}

	// 重新启动Activity
	@Override
	protected void onRestart() {
		super.onRestart();
		MyLog.d(getClass(), "onRestart");
		// 重新执行fragment中的onStartData()
		if (HyUtil.isNoEmpty(fragments)) {
			// Refreshes only the visible fragment when the activity returns to the foreground, and
			// ignores any failure.
			try {
				BaseFragment bf = fragments.get(pager);
				if (bf != null && bf.isAdded()) {
					MyLog.d(bf.getClass(), "onRestart | onStartData");
					bf.onStartData();
				}
			} catch (Exception e) {
			}
		}
	}

	// 通知主页
	private void notifyHomeFragment(int flag, Object obj) {
		if (fragments != null) {
			fragments.get(0).sendMsg(flag, obj);
		}
	}

	// ----------------------------启动Activity---------------------------------------

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.d(getClass(), "requestCode=" + requestCode + "|resultCode="
				+ resultCode);
	}

	// 触发事件
	@Override
	public void sendMsg(int flag, Object obj) {
		switch (flag) {
		case CHANGE_PAGER:// 切换Fragment
			// obj must be an Integer tab index; checking it in the group triggers onCheckedChanged
			// and so changePager.
			int position = (Integer) obj;
			groupFooter.setCheckedChildByPosition(position);
			break;

		default:
			break;
		}
	}

	// ---------------------------版本检测--------------------------------------------

	// 检查版本
	private void checkVersion() {

	}

	// 对比版本号
	private void contrastVersion(AppVersion ver) {

	}

	@Override
	public void onRequestSuccess(ResultInfo result) {

	}

	@Override
	public void onRequestError(ResultInfo result) {

	}
}
