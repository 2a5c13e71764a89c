/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: hears the anti-addiction notices.
 */
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet ret);

    void onLoginLimitNotify(AntiAddictRet ret);
}
