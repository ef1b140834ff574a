/*
 * Serializable value holder for one order: start and end addresses and streets, planned versus
 * actual addresses, prices, distances and times, contact details, coordinates and a pricing
 * formula. Every value, including prices, distances and coordinates, is stored as a String, so
 * callers parse numbers themselves and an absent value is null rather than zero. There is a
 * no-argument constructor, one taking all fields, and plain getters and setters with no checks.
 * Because no serialVersionUID is declared, the JVM derives one from the class shape, so adding,
 * removing or retyping a field makes previously serialized instances unreadable.
 */
package com.zalmebex.carhub.bean;

import java.io.Serializable;

/**
 * 订单的信息
 */

public class OrderInfo implements Serializable {


    /**
     * If instances are filled by Gson, as MyHttpClient does for result items, these field names
     * are the JSON keys, so spellings such as expectePrice and expecteDisdance have to stay
     * exactly as they are.
     */
    private String startAddr;// 起始点地址

    private String startStreet;// 订单起始点 街道

    /**
     * Addresses, prices, distances and times come in pairs: the planned value and a real* value,
     * kept in separate fields and never copied into each other here.
     */
    private String realStartAddr; // 实际起始点地址

    private String endAddr; // 终点

    private String endStreet; // 终点街道

    private String realEndAddr; // 实际终点

    private String phoneNumber; // 联系方式

    private String expectePrice; // 预计价格

    private String realPrice; // 实际价格

    private String expecteDisdance; // 预计距离

    private String realDistance; // 实际距离

    private String type; // 订单类型

    /**
     * times is its own value; it is not computed from the start and end times.
     */
    private String times; // 服务时间

    private String startTime; // 开始时间

    private String realStartTime; // 实际开始时间

    private String endTime; // 结束时间

    private String realEndtime; // 实际结束时间

    /**
     * id and orderId are independent fields; nothing in the class keeps them equal.
     */
    private String id;

    private String orderId; // 订单id

    private String name; // 名字

    // 经纬度
    private String latitude;
    /**
     * Coordinates are kept as text with no range check, so any string, including non-numeric text,
     * is accepted.
     */
    private String longitude;

    /**
     * The formula is stored as given; nothing here evaluates it against the prices or distances.
     */
    private String formula; // 计价公式

    private String endLatitude;// 终点纬度
    private String endLongitude; // 终点经度

    public OrderInfo() {
    }

    /**
     * Arguments are assigned purely by position, in the same order as the fields are declared;
     * since all 25 are Strings, swapping two of them still compiles and silently stores values in
     * the wrong fields.
     */
    public OrderInfo(String startAddr, String startStreet, String realStartAddr, String endAddr, String endStreet, String realEndAddr, String phoneNumber, String expectePrice, String realPrice, String expecteDisdance, String realDistance, String type, String times, String startTime, String realStartTime, String endTime, String realEndtime, String id, String orderId, String name, String latitude, String longitude, String formula, String endLatitude, String endLongitude) {
        this.startAddr = startAddr;
        this.startStreet = startStreet;
        this.realStartAddr = realStartAddr;
        this.endAddr = endAddr;
        this.endStreet = endStreet;
        this.realEndAddr = realEndAddr;
        this.phoneNumber = phoneNumber;
        this.expectePrice = expectePrice;
        this.realPrice = realPrice;
        this.expecteDisdance = expecteDisdance;
        this.realDistance = realDistance;
        this.type = type;
        this.times = times;
        this.startTime = startTime;
        this.realStartTime = realStartTime;
        this.endTime = endTime;
        this.realEndtime = realEndtime;
        this.id = id;
        this.orderId = orderId;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.formula = formula;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartStreet() {
        return startStreet;
    }

    public void setStartStreet(String startStreet) {
        this.startStreet = startStreet;
    }

    public String getRealStartAddr() {
        return realStartAddr;
    }

    public void setRealStartAddr(String realStartAddr) {
        this.realStartAddr = realStartAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getEndStreet() {
        return endStreet;
    }

    public void setEndStreet(String endStreet) {
        this.endStreet = endStreet;
    }

    public String getRealEndAddr() {
        return realEndAddr;
    }

    public void setRealEndAddr(String realEndAddr) {
        this.realEndAddr = realEndAddr;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getExpectePrice() {
        return expectePrice;
    }

    public void setExpectePrice(String expectePrice) {
        this.expectePrice = expectePrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getExpecteDisdance() {
        return expecteDisdance;
    }

    public void setExpecteDisdance(String expecteDisdance) {
        this.expecteDisdance = expecteDisdance;
    }

    public String getRealDistance() {
        return realDistance;
    }

    public void setRealDistance(String realDistance) {
        this.realDistance = realDistance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRealEndtime() {
        return realEndtime;
    }

    public void setRealEndtime(String realEndtime) {
        this.realEndtime = realEndtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The longitude accessors are split, with this getter here and its setter after the end-point
     * accessors; both act on the same field.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }
}
