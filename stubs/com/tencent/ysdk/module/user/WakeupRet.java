/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: the game was woken by an intent.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
