/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: asks the game for extra crash data.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
