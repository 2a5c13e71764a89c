/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: the outcome of a recharge.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    /** 0: the payment was handled; payState then tells its outcome, otherwise flag tells why not. */
    public int ret;
    /** -1: unknown, 0: paid, 1: cancelled, 2: failed. */
    public int payState;
    public int flag;
}
