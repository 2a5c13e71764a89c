/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: the login platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }
}
