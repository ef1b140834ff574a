/*
 * Binds each order in the list to a row of the order list layout, caching the row's views in a
 * holder stored as the view tag so recycled rows skip the id lookups. Text fields are copied from
 * the order on every call, and the status image and call button are reset each time, because a
 * recycled row still shows the previous order's state.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.frame.adapter.MyBaseAdapter;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.OrderShow;

import java.util.List;

public class OrderListAdapter extends MyBaseAdapter<OrderShow> {


    public OrderListAdapter(Context context, List<OrderShow> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // On a fresh row the holder is filled once and attached with setTag; on a recycled row it
        // is read back, so both branches leave c pointing at this row's views.
        ViewCache c = null;

        if (null == v) {
            c = new ViewCache();
            v = inflate(R.layout.orderlist_view);
            c.txtTime = getView(v, R.id.txt_orderlist_time);
            c.txtPhone = getView(v, R.id.txt_orderlist_phone);
            c.txtDistance = getView(v, R.id.txt_orderlist_distance);
            c.txtAddressFrom = getView(v, R.id.txt_orderlist_startAdd);
            c.txtAddressTo = getView(v, R.id.txt_orderlist_endAdd);
            c.im = getView(v, R.id.txt_orderlist_status);
            c.imbCallback = getView(v, R.id.imb_orderlist_callback);
            v.setTag(c);
        } else {
            c = (ViewCache) v.getTag();
        }

        final OrderShow order = getItem(position);

        c.txtTime.setText(order.getTime());
        // The kilometre unit is appended to whatever distance the order holds, e.g. a distance of
        // 3.5 shows as "3.5公里".
        c.txtDistance.setText(order.getDistance() + "公里");
        c.txtPhone.setText(order.getPhone());
        c.txtAddressFrom.setText(order.getStartAdd());
        c.txtAddressTo.setText(order.getEndAdd());

        // Payment is checked before cancellation, so an order with pay state "1" shows the paid
        // icon even when its status is "-1"; any other combination falls through to the grab-order
        // icon.
        if (order.getPayState().equals("1")) {
            c.im.setBackgroundResource(R.mipmap.icon_txt_payed);
        } else if (order.getStatus().equals("-1")) {
            c.im.setBackgroundResource(R.mipmap.icon_txt_cancel);
        } else {
            c.im.setBackgroundResource(R.mipmap.icon_txt_grabeorder);
        }

        // Re-bound on every call so that a recycled row's button carries the current position, not
        // the one it was first created for.
        setOnClickListener(c.imbCallback, position);

        return v;
    }

    private class ViewCache {
        TextView txtTime; // 时间
        TextView txtPhone; // 电话
        TextView txtDistance; // 距离
        TextView txtAddressFrom; // 出发地
        TextView txtAddressTo; // 目的地
        ImageButton imbCallback; //  打电话
        ImageView im; //   抢单？取消？ 付款 ？
    }
}
