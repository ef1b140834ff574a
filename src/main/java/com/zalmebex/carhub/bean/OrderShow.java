/*
 * Plain mutable holder for one order in the order list, with one getter and setter per field and
 * no validation. Every field is a string, status and pay state included, so their codes are stored
 * as text and must be compared as strings, for example status.equals("-1") rather than an int
 * test.
 */
package com.zalmebex.carhub.bean;

/**
 * 我的订单列表中展示的一条订单
 */
public class OrderShow {

    private String time; // 时间
    private String phone; // 电话
    /**
     * Kept as the text set, with no unit attached here.
     */
    private String distance; // 距离
    private String startAdd; // 出发地
    private String endAdd; // 目的地
    private String status; // 订单状态，"-1" 为已取消
    private String payState; // 付款状态，"1" 为已付款

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStartAdd() {
        return startAdd;
    }

    public void setStartAdd(String startAdd) {
        this.startAdd = startAdd;
    }

    public String getEndAdd() {
        return endAdd;
    }

    public void setEndAdd(String endAdd) {
        this.endAdd = endAdd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
