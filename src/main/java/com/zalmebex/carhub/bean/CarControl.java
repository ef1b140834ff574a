/*
 * Holds one row of the car choice list: description and remark are fixed at construction, plus a
 * selected flag that setIsSelect changes and CarControlAdapter reads to check the row's radio
 * button.
 */
package com.zalmebex.carhub.bean;

/**
 * 车辆选择对话框中的一行
 */
public class CarControl {

    private boolean isSelect; // 是否选中
    private String text; // 车辆描述
    private String remark; // 备注

    public CarControl(boolean isSelect, String text, String remark) {
        this.isSelect = isSelect;
        this.text = text;
        this.remark = remark;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getText() {
        return text;
    }

    public String getRemark() {
        return remark;
    }
}
