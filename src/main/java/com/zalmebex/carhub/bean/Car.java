package com.zalmebex.carhub.bean;

/**
 * 选择车辆页面中的一辆车
 */
public class Car {

    private String carName; // 品牌
    private String carType; // 车型
    private boolean itemStatic; // 是否选中
    private String imageUrl; // 品牌图标
    private String identity; // 车辆标识，设置默认车辆时提交

    public Car(String carName, String carType, boolean itemStatic, String imageUrl, String identity) {
        this.carName = carName;
        this.carType = carType;
        this.itemStatic = itemStatic;
        this.imageUrl = imageUrl;
        this.identity = identity;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarType() {
        return carType;
    }

    public boolean isItemStatic() {
        return itemStatic;
    }

    public void setItemStatic(boolean itemStatic) {
        this.itemStatic = itemStatic;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIdentity() {
        return identity;
    }
}
