/*
 * Turns each string map into a row of cover image, title and remark, read from the keys title,
 * remark and coverUrl. Every bind replaces the row's click listener with one that captures that
 * position's map, so a tap starts the details screen from the adapter's context with that map's
 * id.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.user.ProductDetailsActivity;

import java.util.HashMap;
import java.util.List;

import ralnozo.framework.multimedia.graphic.Image;

/**
 * Adapter that draws one goods row per map from ECommerce.listGoods (coverUrl, title, remark). A
 * tap on the row opens ProductDetailsActivity with the row's "_id".
 */
public class HirePurchaseAdapter extends MyBaseAdapter<HashMap<String, String>> {

    public HirePurchaseAdapter(Context context, List<HashMap<String, String>> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewCache c = null;
        if (null == v) {
            c = new ViewCache();
            v = inflate(R.layout.item_hirepurchase);
            c.imgCover = getView(v, R.id.hire_i_imgCover);
            c.txtTitle = getView(v, R.id.hire_i_txtTitle);
            c.txtRemark = getView(v, R.id.hire_i_txtRemark);
            v.setTag(c);
        } else {
            c = (ViewCache) v.getTag();
        }

        // Declared final so the anonymous click listener below can capture it.
        final HashMap<String, String> item = getItem(position);

        c.txtTitle.setText(item.get("title"));
        c.txtRemark.setText(item.get("remark"));
        // The cover URL is read once so the check and the load use the same value.
        String cover = item.get("coverUrl");
        // The server sends "null" for a missing cover.
        if (HyUtil.isNoEmpty(cover) && !cover.equals("null")) {
            Image.getInstance(getContext()).displayImage(c.imgCover, cover);
        }

        // Bound on every call so that a recycled row opens its current goods.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                // The id is read at tap time from the map captured at bind time; a map without the
                // key puts a null extra.
                intent.putExtra("_id", item.get("_id"));
                getContext().startActivity(intent);
            }
        });

        return v;
    }

    private class ViewCache {
        ImageView imgCover; // 封面
        TextView txtTitle; // 商品名称
        TextView txtRemark; // 商品简介
    }
}
