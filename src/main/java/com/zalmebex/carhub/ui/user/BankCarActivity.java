/*
 * Shows the user's bank cards in a list whose footer leads to adding a card. initData starts with
 * an empty datas list and calls updateUI. updateUI creates the adapter on its first call and
 * afterwards only refreshes it with the current list. The footer's two controls route their clicks
 * to onViewClick.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.TextView;

import com.hy.frame.util.MyLog;
import com.hy.frame.view.MyListView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.BankCarAdapter;
import com.zalmebex.carhub.bean.BankCar;
import com.zalmebex.carhub.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BankCarActivity extends BaseActivity {

    private MyListView lvData;
    private List<BankCar> datas;
    private BankCarAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_bankcar;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.moneyget, 0);
        TextView vTitle = getView(getHeader(), R.id.head_vTitle);
        vTitle.setTextColor(getResources().getColor(R.color.white));
        lvData = getView(R.id.list_lvData);
        // The footer is inflated without a parent and attached below the rows, so it stays visible
        // even when the list is empty.
        View footer = View.inflate(context, R.layout.item_bankfooter, null);
        setOnClickListener(footer, R.id.item_nvFooter);
        setOnClickListener(footer, R.id.item_txtFooter);
        lvData.addFooterView(footer);
    }

    @Override
    public void initData() {
        datas = new ArrayList<BankCar>();
        updateUI();
    }

    @Override
    public void onStartData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        if (adapter == null) {
            adapter = new BankCarAdapter(context, datas);
            lvData.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.item_nvFooter:
                startAct(AddBankCard.class);
                break;
            // The help text only writes a log line; it opens nothing.
            case R.id.item_txtFooter:
                MyLog.e("常见问题");
                break;
        }
    }
}
