/*
 * Mutable record of one income or expense entry, filled through setters and Serializable so it can
 * travel as an Intent extra. MoneyRecordAdapter reads type, title, time and money for the row; id
 * and msg can only be set here and surface only in toString.
 */
package com.zalmebex.carhub.bean;

import java.io.Serializable;

/**
 * 收支记录，作为 Intent 的 extra 传给详情页
 */
public class MoneyRecord implements Serializable {

    private int id;
    private int type; // 1 收入，-1 支出
    private String title; // 标题
    private String money; // 金额
    private String time; // 时间
    private String msg; // 说明

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints every field, id and msg included, for example MoneyRecord{id=3, type=1,
        // title='T', money='5', time='t', msg='m'}.
        return "MoneyRecord{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", money='" + money + '\'' +
                ", time='" + time + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
