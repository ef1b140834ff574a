/*
 * Displays one wallet record passed in by MoneyRecordActivity under the extra key "C_FLAG".
 * initData reads the record and calls updateUI. updateUI picks income or expense wording and the
 * amount colour from the record's type, then fills in the amount and time fields. Without the
 * extra the screen closes straight away.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.TextView;

import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.MoneyRecord;
import com.zalmebex.carhub.common.BaseActivity;

import ralnozo.framework.utils.Debug;

/**
 * 收益明细详情
 */
public class MoneyRecordDetailActivity extends BaseActivity{
	
	private NavView nvType;//标题文字显示
	private TextView txtMoney;//当前记录操作金额
	private TextView txtType;//通过type判断，是收入还是支出
	private TextView txtTime;//此次类型记录的时间
	private TextView txtSurplus;//账户剩余金额
	
	private MoneyRecord item;

	@Override
	public int initLayoutId() {
		return R.layout.act_moneyrecorddetail;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.getdetail, 0);
		TextView vTitle = getView(getHeader(), R.id.head_vTitle);
		vTitle.setTextColor(getResources().getColor(R.color.white));
		
		nvType = getView(R.id.recorddel_nvType);
		txtMoney = getView(R.id.recorddel_txtMoney);
		txtType = getView(R.id.recorddel_txtType);
		txtTime = getView(R.id.recorddel_txtTime);
		txtSurplus = getView(R.id.recorddel_txtSurplus);
		
	}

	@Override
	public void initData() {
		if(!getIntent().hasExtra("C_FLAG")){
			// No record was sent, so there is nothing to show.
			finish();
		}else{
			item = (MoneyRecord) getIntent().getSerializableExtra("C_FLAG");
			Debug.e("传过来的item: "+item.toString());
			updateUI();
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
		if( item == null){
			finish();
			MyToast.show(context, "传过来的item是空的。");
		}else{
			// Only type 1 counts as income; every other value, including -1, gets the expense
			// wording and the black amount colour.
			if(item.getType() == 1){//收入
				setTitle("收入明细");
				nvType.setText("入账金额");
				txtMoney.setTextColor(getResources().getColor(R.color.btn_red));
				txtType.setText("收入");
			}else{
				setTitle("支出明细");
				nvType.setText("出账金额");
				txtType.setText("提现");
				txtMoney.setTextColor(getResources().getColor(R.color.txt_black));
			}
			
			txtMoney.setText(item.getMoney());
			txtTime.setText(item.getTime());
		}
		
	}

	@Override
	public void onViewClick(View v) {

	}
}
