// Replacement of the com.hy.frame framework (not served by any registry): MyBaseAdapter.
package com.hy.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只写 getView(int, View, ViewGroup)
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> datas;
    private IAdapterListener listener;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 换成新数据并刷新 */
    public void refresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setListener(IAdapterListener listener) {
        this.listener = listener;
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    /** 行内控件点击，交给 IAdapterListener（控件id、该行数据、行号） */
    protected void setOnClickListener(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(v.getId(), getItem(position), position);
                }
            }
        });
    }
}
