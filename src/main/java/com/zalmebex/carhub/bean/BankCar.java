/*
 * Holds a single private id with no constructor arguments and no accessors.
 */
package com.zalmebex.carhub.bean;

/**
 * 银行bean
 */
public class BankCar {
    private int id;
}
