/*
 * Mutable holder for one order waiting to be grabbed, filled through setters; GrabOrderAdapter
 * reads name, money, distance, time and both addresses for display. Every value is kept as the
 * string it was set to, so the adapter adds the currency sign and the kilometre unit itself.
 */
package com.zalmebex.carhub.bean;

/**
 * 推送过来的待抢订单
 */
public class GrabOrder {

    private String identity; // 订单标识，抢单时提交
    private String name; // 乘客
    /**
     * Stored as plain text; the adapter shows it after "￥".
     */
    private String money; // 预计价格
    /**
     * Stored as plain text; the adapter appends the unit, so "5" shows "5公里".
     */
    private String distance; // 预计距离
    private String time; // 服务时间
    private String addressFrom; // 出发地
    private String addressTo; // 目的地
    private String longitude; // 出发地经度
    private String latitude; // 出发地纬度

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(String addressFrom) {
        this.addressFrom = addressFrom;
    }

    public String getAddressTo() {
        return addressTo;
    }

    public void setAddressTo(String addressTo) {
        this.addressTo = addressTo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
