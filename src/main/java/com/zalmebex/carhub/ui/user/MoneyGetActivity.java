/*
 * Shows a withdrawal form whose hint shows the available amount passed in the Money extra. The
 * card row opens BankCarActivity, and the submit button only shows a prompt to choose a bank card.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

/**
 * 提现页面
 */
public class MoneyGetActivity extends BaseActivity {
	private EditText edtMoney;
	private String cash;
	@Override
	public int initLayoutId() {
		return R.layout.act_moneyget;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.moneyget, 0);
		edtMoney = getView(R.id.moneyget_edtMoney);
		setOnClickListener(R.id.moneyget_btnSubmit);
		setOnClickListener(R.id.moneyget_txtCard);
	}

	@Override
	public void initData() {
		Intent in = getIntent();
		// Without the extra, cash is an empty string, so the hint ends at the currency sign.
		if (in.hasExtra("Money")) {
			cash = in.getStringExtra("Money");
		} else {
			cash = "";
		}
		edtMoney.setHint("可用提现金额￥ " + cash);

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
		switch (v.getId()) {
		case R.id.moneyget_txtCard:
			startAct(BankCarActivity.class);
			break;
		case R.id.moneyget_btnSubmit:
			Toast.makeText(this, "请选择一张银行卡", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
