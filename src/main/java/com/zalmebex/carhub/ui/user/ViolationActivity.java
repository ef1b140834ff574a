/*
 * Lists traffic violations: the screen fills its list with nine identical sample ViolationItem
 * entries and hands them to ViolationItemAdapter.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.ViolationItemAdapter;
import com.zalmebex.carhub.bean.ViolationItem;
import com.zalmebex.carhub.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViolationActivity extends BaseActivity {
    private TextView tv_time,title;
    private ListView listView;
    private ViolationItemAdapter adapter;
    private List<ViolationItem> list;
    @Override
    public int initLayoutId() {
        return R.layout.act_violation;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.violation_title, 0);
        title = getView(getHeader(), R.id.head_vTitle);
        tv_time = getView(R.id.tv_violation_time);
        listView = getView(R.id.lv_violation);
        list = new ArrayList<>();
    }

    @Override
    public void initData() {
        title.setTextColor(getResources().getColor(R.color.white));
        // Adds nine copies of one hard-coded record, so the list shows nine identical rows.
        for (int i=0;i<9;i++){
            ViolationItem v = new ViolationItem("川A214578","2016-04-21","17：40：23","成都高新区吉泰路","违反禁令标识","扣3分 罚款100元");
            list.add(v);
        }
        updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // The adapter is created on the first call and refreshed with the same list on later
        // calls.
        if (adapter == null) {
            adapter = new ViolationItemAdapter(context,list);
            listView.setAdapter(adapter);
        } else {
            adapter.refresh(list);
        }
    }

    @Override
    public void onViewClick(View v) {

    }
}
