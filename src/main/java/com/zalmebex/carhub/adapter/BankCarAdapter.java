/*
 * Supplies rows for a BankCar list through MyBaseAdapter; each row is only the inflated
 * item_bankcar layout, and no item field is bound.
 */
package com.zalmebex.carhub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hy.frame.adapter.MyBaseAdapter;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.BankCar;

import java.util.List;

/**
 * Adapter that draws one bank card row per BankCar. BankCar carries no text, so the row is the
 * plain card layout.
 */
public class BankCarAdapter extends MyBaseAdapter<BankCar> {

    public BankCarAdapter(Context context, List<BankCar> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled view is returned unchanged because nothing in it varies by position.
        if (null == v) {
            v = inflate(R.layout.item_bankcar);
        }
        return v;
    }
}
