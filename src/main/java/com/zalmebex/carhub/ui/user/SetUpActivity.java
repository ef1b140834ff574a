/*
 * Settings screen with links to password recovery, a timed cache-clear notice, a logout
 * confirmation dialog and a notification toggle. The activity publishes itself through the static
 * instance field, so code holding that field can call getIntentPager, which opens LoginActivity
 * through startActClear. onDestroy clears the field only while it still points to this activity.
 */
package com.zalmebex.carhub.ui.user;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.dialog.SetUpOutDialog;

import ralnozo.framework.uikit.alert.Dialog;

/**
 * 设置页面
 *
 */
public class SetUpActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	CheckBox checkBox;



	@Override
	public int initLayoutId() {
		return R.layout.act_setup;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.setup_title, 0);
		getViewAndClick(R.id.setup_exit);
		setOnClickListener(R.id.about_Re_1);
		setOnClickListener(R.id.releaseBuffer_setup);
		checkBox = getView(R.id.checkbox_setup);
		instance = this;
	}

	@Override
	public void initData() {
		checkBox.setOnCheckedChangeListener(this);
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
		case R.id.about_Re_1: // 密码找回
			startAct(ForgetAcitivity.class);
			break;
		case R.id.releaseBuffer_setup: // 清除缓存
			releaseBuffer();
			break;
		case R.id.setup_exit: // 退出登录
                SetUpOutDialog dialog = new SetUpOutDialog(this);
                dialog.show();
			break;
		}
	}

	/**
	 * 显示清除缓存的提示，两秒后提示完毕
	 */
	private void releaseBuffer() {
		Dialog.getInstance(this).Show("正在清楚缓存");
		// The Handler is created on the thread handling the click, so after 2000 ms the dialog is
		// closed and the toast shown on that same thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Dialog.getInstance(context).Close();;
				MyToast.show(SetUpActivity.this, "缓存清除完毕");
			}
		}, 2000);
	}


	public static SetUpActivity instance;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops an older activity's destroy from clearing a newer instance.
		if (instance == this) instance = null;
	}

	public void getIntentPager() {
		startActClear(LoginActivity.class);

	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The toggle only shows a toast; the checked state is not saved here.
		if (isChecked) {
			MyToast.show(context, "开启新消息通知");
		} else {
			MyToast.show(context, "关闭新消息通知");
		}
	}

}
