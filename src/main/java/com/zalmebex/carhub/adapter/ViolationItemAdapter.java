/*
 * Fills one violation row per item with plate, date, time, place, reason and penalty, using the
 * same holder-in-tag reuse as the order list. Nothing is conditional: every field is overwritten
 * on each call, so recycled rows never keep old text.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.frame.adapter.MyBaseAdapter;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.ViolationItem;

import java.util.List;

public class ViolationItemAdapter extends MyBaseAdapter<ViolationItem> {

    public ViolationItemAdapter(Context context, List<ViolationItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewCache c = null;
        // Lookups by id happen only when a row is first inflated; later calls rely on the tag
        // already holding this adapter's holder.
        if (null == v) {
            c = new ViewCache();
            v = inflate(R.layout.item_violation);
            c.tv_plate = getView(v, R.id.tv_item_violation_plate);
            c.tv_date = getView(v, R.id.tv_item_violation_date);
            c.tv_time = getView(v, R.id.tv_item_violation_time);
            c.tv_place = getView(v, R.id.tv_item_violation_place);
            c.tv_reason = getView(v, R.id.tv_item_violation_reason);
            c.tv_penalty = getView(v, R.id.tv_item_violation_penalty);
            v.setTag(c);
        } else {
            c = (ViewCache) v.getTag();
        }

        ViolationItem item = getItem(position);

        c.tv_plate.setText(item.getCarPlate());
        c.tv_date.setText(item.getDate());
        c.tv_time.setText(item.getTime());
        // The place is indented by two leading spaces, e.g. a place "X" is shown as "  X".
        c.tv_place.setText("  " +item.getPlace());
        c.tv_reason.setText(item.getReason());
        c.tv_penalty.setText(item.getPenalty());

        return v;
    }

    private class ViewCache {
        TextView tv_plate; // 车牌号
        TextView tv_date; // 日期
        TextView tv_time; // 时间
        TextView tv_place; // 违章地点
        TextView tv_reason; // 违章原因
        TextView tv_penalty; // 处罚情况
    }

}
