// Replacement of the com.hy.frame framework (not served by any registry): IAdapterListener.
package com.hy.frame.adapter;

/**
 * 列表项内控件点击
 */
public interface IAdapterListener {

    /**
     * @param id 被点击控件的id
     * @param obj 该行的数据
     * @param position 行号
     */
    void onViewClick(int id, Object obj, int position);
}
