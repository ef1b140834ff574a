/*
 * Serializable holder for the fee breakdown shown when an order ends: per-distance, time, starting
 * and total prices plus an order count, all as Strings, with toString rendering every field for
 * logging.
 */
package com.zalmebex.carhub.bean;

import java.io.Serializable;

/**
 * 订单结束,缴费是的提示费用
 */

public class OrderOver implements Serializable{

    @Override
    public String toString() {
        // Fields print in declaration order and a null field shows as 'null', e.g.
        // OrderOver{metre_price='12', total_price='null', ...}.
        return "OrderOver{" +
                "metre_price='" + metre_price + '\'' +
                ", total_price='" + total_price + '\'' +
                ", time_price='" + time_price + '\'' +
                ", ordercount='" + ordercount + '\'' +
                ", start_price='" + start_price + '\'' +
                '}';
    }

    private String metre_price ; // 公里数费用

    /**
     * The total is stored as received; it is not recomputed from the start, distance and time
     * parts.
     */
    private String total_price ; // 总费用

    private String time_price ; // 时间费用

    private String ordercount ; // 订单量

    private String start_price ; // 起步价

    public OrderOver() {
    }

    /**
     * Parameter order matches toString: metre, total, time, count, start, all positional Strings.
     */
    public OrderOver(String metre_price, String total_price, String time_price, String ordercount, String start_price) {
        this.metre_price = metre_price;
        this.total_price = total_price;
        this.time_price = time_price;
        this.ordercount = ordercount;
        this.start_price = start_price;
    }

    public String getMetre_price() {
        return metre_price;
    }

    public void setMetre_price(String metre_price) {
        this.metre_price = metre_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTime_price() {
        return time_price;
    }

    public void setTime_price(String time_price) {
        this.time_price = time_price;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }
}
