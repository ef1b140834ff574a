/*
 * Binds each Car into a row of logo image, name text and radio button, reusing recycled views
 * through a holder stored in the view tag. The name reads brand, a hyphen, then type, and the
 * radio reflects the car's selected flag at bind time.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.Car;

import java.util.List;

import ralnozo.framework.multimedia.graphic.Image;

/**
 * Adapter that draws one car row per Car: brand logo, "brand-type" and a mark on the selected car.
 */
public class CarShowAdapter extends MyBaseAdapter<Car> {

    public CarShowAdapter(Context context, List<Car> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewCache c = null;
        if (null == v) {
            c = new ViewCache();
            v = inflate(R.layout.item_carshow);
            c.imgLogo = getView(v, R.id.carshow_i_imgLogo);
            c.txtName = getView(v, R.id.carshow_i_txtName);
            c.rbSelect = getView(v, R.id.carshow_i_rbSelect);
            // Storing the holder in the tag lets the else branch skip the three lookups.
            v.setTag(c);
        } else {
            c = (ViewCache) v.getTag();
        }

        Car car = getItem(position);

        // For brand "X" and type "Y" the text is "X-Y"; a null part prints as "null".
        c.txtName.setText(car.getCarName() + "-" + car.getCarType());
        c.rbSelect.setChecked(car.isSelected());
        // The server sends "null" for a missing logo.
        if (HyUtil.isNoEmpty(car.getImageUrl()) && !car.getImageUrl().equals("null")) {
            Image.getInstance(getContext()).displayImage(c.imgLogo, car.getImageUrl());
        }

        return v;
    }

    private class ViewCache {
        ImageView imgLogo; // 品牌图标
        TextView txtName; // 品牌-车型
        RadioButton rbSelect; // 是否选中
    }
}
