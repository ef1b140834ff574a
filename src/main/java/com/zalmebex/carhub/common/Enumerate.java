package com.zalmebex.carhub.common;

/**
 * Package-private, so it is visible only inside com.zalmebex.carhub.common.
 */
enum Enumerate {

    /** 修改密码验证码 */
    REPASSWORDCODE ,
}
