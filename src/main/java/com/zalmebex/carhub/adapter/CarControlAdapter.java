/*
 * Binds each CarControl into a row of description text and radio button, keeping the looked-up
 * views in a holder stored in the view tag so recycled rows skip the lookups. The radio shows
 * whatever isSelect held when the row was last bound.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hy.frame.adapter.MyBaseAdapter;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.CarControl;

import java.util.List;

/**
 * Adapter that draws one single-choice car row per CarControl.
 */
public class CarControlAdapter extends MyBaseAdapter<CarControl> {

    public CarControlAdapter(Context context, List<CarControl> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewCache c = null;
        if (null == v) {
            c = new ViewCache();
            v = inflate(R.layout.item_carcontrol);
            c.txtText = getView(v, R.id.carcontrol_i_txtText);
            c.rbSelect = getView(v, R.id.carcontrol_i_rbSelect);
            // The tag keeps the holder so the else branch can reuse these lookups.
            v.setTag(c);
        } else {
            c = (ViewCache) v.getTag();
        }

        CarControl item = getItem(position);

        // Text and remark are joined with no separator, so "A" and "B" give "AB"; a null part
        // prints as "null".
        c.txtText.setText(item.getText() + item.getRemark());
        c.rbSelect.setChecked(item.isSelect());

        return v;
    }

    private class ViewCache {
        TextView txtText; // 车辆描述
        RadioButton rbSelect; // 是否选中
    }
}
