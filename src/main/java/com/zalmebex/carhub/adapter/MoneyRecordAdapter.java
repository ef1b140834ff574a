/*
 * Binds each MoneyRecord into a row of title, time and amount, choosing the sign and colour of the
 * amount from the record's type. The holder in the view tag saves lookups on recycled rows, and
 * both branches set text and colour, so a recycled row never keeps the previous record's colour.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.frame.adapter.MyBaseAdapter;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.MoneyRecord;

import java.util.List;

/**
 * Adapter that draws one wallet record per MoneyRecord. Income (type 1) shows "+money" in red,
 * anything else "-money" in black.
 */
public class MoneyRecordAdapter extends MyBaseAdapter<MoneyRecord> {

    public MoneyRecordAdapter(Context context, List<MoneyRecord> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewCache c = null;
        if (null == v) {
            c = new ViewCache();
            v = inflate(R.layout.item_money_record);
            c.txtTitle = getView(v, R.id.record_i_txtTitle);
            c.txtTime = getView(v, R.id.record_i_txtTime);
            c.txtMoney = getView(v, R.id.record_i_txtMoney);
            v.setTag(c);
        } else {
            c = (ViewCache) v.getTag();
        }

        MoneyRecord item = getItem(position);

        c.txtTitle.setText(item.getTitle());
        c.txtTime.setText(item.getTime());
        // Only type 1 counts as income: money "50" with type 1 shows "+50" in red, while type -1,
        // or any other value such as 0, shows "-50" in black.
        if (item.getType() == 1) {// 收入
            c.txtMoney.setText("+" + item.getMoney());
            c.txtMoney.setTextColor(getContext().getResources().getColor(R.color.btn_red));
        } else {
            c.txtMoney.setText("-" + item.getMoney());
            c.txtMoney.setTextColor(getContext().getResources().getColor(R.color.txt_black));
        }

        return v;
    }

    private class ViewCache {
        TextView txtTitle; // 标题
        TextView txtTime; // 时间
        TextView txtMoney; // 金额
    }
}
