/*
 * Version info from the network: number, description and download URL are set once in the
 * constructor and only read back through getters.
 */
package com.zalmebex.carhub.bean;

/**
 * 网络获取的版本信息
 */
public class VersionInfor {

    private String num; // 版本号
    private String breif; // 版本描述
    private String url; // 下载地址

    public VersionInfor(String num, String breif, String url) {
        this.num = num;
        this.breif = breif;
        this.url = url;
    }

    public String getNum() {
        return num;
    }

    public String getBreif() {
        return breif;
    }

    public String getUrl() {
        return url;
    }
}
