/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: the outcome of a sign-in.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    /** 0: signed in; 3101 and 3103: the account lacks its real-name check. */
    public int flag;
    public int errorCode;
    /** 1: QQ, 2: WeChat. */
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String payToken;
    public String accessToken;

    public String getPayToken() {
        return payToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
