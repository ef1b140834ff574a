/*
 * Holds one car for the car picker: brand, model, logo URL and identity are fixed at construction.
 * Only the selected flag can change afterwards, through setSelected, and CarShowAdapter reads it
 * to check the row's radio button.
 */
package com.zalmebex.carhub.bean;

/**
 * 选择车辆页面中的一辆车
 */
public class Car {

    private String carName; // 品牌
    private String carType; // 车型
    private boolean selected; // 是否选中
    private String imageUrl; // 品牌图标
    private String identity; // 车辆标识，设置默认车辆时提交

    public Car(String carName, String carType, boolean selected, String imageUrl, String identity) {
        this.carName = carName;
        this.carType = carType;
        this.selected = selected;
        this.imageUrl = imageUrl;
        this.identity = identity;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarType() {
        return carType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIdentity() {
        return identity;
    }
}
