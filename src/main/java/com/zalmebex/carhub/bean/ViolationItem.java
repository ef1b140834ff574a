/*
 * Traffic violation entry whose six string fields are fixed by the constructor and exposed through
 * getters only. The constructor takes plate, date, time, place, reason and penalty in that order,
 * so swapping two arguments compiles without error but mislabels the fields.
 */
package com.zalmebex.carhub.bean;

/**
 * 违章记录
 */
public class ViolationItem {

    private String carPlate; // 车牌号
    private String date; // 日期
    private String time; // 时间
    private String place; // 违章地点
    private String reason; // 违章原因
    private String penalty; // 处罚情况

    public ViolationItem(String carPlate, String date, String time, String place, String reason, String penalty) {
        this.carPlate = carPlate;
        this.date = date;
        this.time = time;
        this.place = place;
        this.reason = reason;
        this.penalty = penalty;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }

    public String getReason() {
        return reason;
    }

    public String getPenalty() {
        return penalty;
    }
}
