package com.zalmebex.carhub.bean;

/**
 * 应用版本（版本对比用）
 */
public class AppVersion {
}
