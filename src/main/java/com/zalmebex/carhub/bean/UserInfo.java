/*
 * Serializable holder for the logged-in user whose only value, _id, has a getter but no setter.
 */
package com.zalmebex.carhub.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {

    private String _id; // 用户令牌

    public String get_id() {
        return _id;
    }
}
