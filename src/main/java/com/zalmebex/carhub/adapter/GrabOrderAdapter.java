/*
 * Fills each row with a GrabOrder's passenger, price, distance, service time and both addresses,
 * and wires the grab button through the base adapter's setOnClickListener together with the row
 * position. A holder kept in the view tag stores the seven looked-up views, so recycled rows reuse
 * them instead of searching again.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hy.frame.adapter.MyBaseAdapter;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.GrabOrder;

import java.util.List;

/**
 * Adapter that draws one pushed order per GrabOrder. The grab button reports its row to the
 * listener under R.id.order_grab_i_btnGrab.
 */
public class GrabOrderAdapter extends MyBaseAdapter<GrabOrder> {

    public GrabOrderAdapter(Context context, List<GrabOrder> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewCache c = null;
        if (null == v) {
            c = new ViewCache();
            v = inflate(R.layout.item_grab_order);
            c.txtName = getView(v, R.id.order_grab_i_txtName);
            c.txtMoney = getView(v, R.id.order_grab_i_txtMoney);
            c.txtDistance = getView(v, R.id.order_grab_i_txtDistance);
            c.txtTime = getView(v, R.id.order_grab_i_txtTime);
            c.txtAddressFrom = getView(v, R.id.order_grab_i_txtAddressFrom);
            c.txtAddressTo = getView(v, R.id.order_grab_i_txtAddressTo);
            c.btnGrab = getView(v, R.id.order_grab_i_btnGrab);
            // Kept in the tag so later calls for a recycled view reuse the holder.
            v.setTag(c);
        } else {
            c = (ViewCache) v.getTag();
        }

        GrabOrder order = getItem(position);

        c.txtName.setText(order.getName());
        // The price gets a yuan sign in front, so "25" shows as "￥25"; the value is shown as set,
        // with no number formatting.
        c.txtMoney.setText("￥" + order.getMoney());
        // The distance gets the kilometre suffix, so "3.2" shows as "3.2公里".
        c.txtDistance.setText(order.getDistance() + "公里");
        c.txtTime.setText(order.getTime());
        c.txtAddressFrom.setText(order.getAddressFrom());
        c.txtAddressTo.setText(order.getAddressTo());

        // Bound on every call so that a recycled row reports its current position.
        setOnClickListener(c.btnGrab, position);

        return v;
    }

    private class ViewCache {
        TextView txtName; // 乘客
        TextView txtMoney; // 预计价格
        TextView txtDistance; // 预计距离
        TextView txtTime; // 服务时间
        TextView txtAddressFrom; // 出发地
        TextView txtAddressTo; // 目的地
        Button btnGrab; // 抢单
    }
}
