/*
 * Stand-in for Tencent's YSDK (sign-in, billing and anti-addiction service), which cannot be had
 * here: it keeps the game's listeners, signs in at once with one open id per platform for the
 * process's life and fresh tokens, and never takes money: every recharge answers that the payment
 * was cancelled. The anti-addiction reports are only logged.
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK";
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static BuglyListener buglyListener;
    /** The listener of the last recharge. */
    public static PayListener payListener;
    private static final Map<ePlatform, String> openIds = new EnumMap<>(ePlatform.class);
    private static UserLoginRet user;

    public static void init(boolean autoLogin) {
        Log.d(TAG, "init autoLogin " + autoLogin);
    }

    public static void setMainActivity(String activity) {
        Log.d(TAG, "main activity " + activity);
    }

    public static void handleIntent(Intent intent) {
        if (userListener != null) {
            userListener.OnWakeupNotify(new WakeupRet());
        }
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.d(TAG, "anti-addiction log " + enable);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.d(TAG, "reportAntiAddictExecute type " + ret.type + " at " + time);
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        Log.d(TAG, "setAntiAddictGameEnd");
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val;
        ret.open_id = openIds.computeIfAbsent(platform, p -> UUID.randomUUID().toString().replace("-", ""));
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString();
        ret.payToken = UUID.randomUUID().toString();
        ret.accessToken = UUID.randomUUID().toString();
        user = ret;
        // Calls the listener synchronously, inside login; the real YSDK opens the QQ or WeChat
        // sign-in and reports later.
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
        user = null;
    }

    public static String getPf() {
        return user == null ? "" : user.pf;
    }

    public static String getPfKey() {
        return user == null ? "" : user.pf_key;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt,
                                PayListener listener) {
        Log.d(TAG, "recharge " + saveValue + " in zone " + zoneId);
        payListener = listener;
        PayRet ret = new PayRet();
        ret.payState = 1;
        // Answers cancelled synchronously, before recharge returns; the real YSDK opens its
        // payment screen and reports the outcome after the user finishes.
        listener.OnPayNotify(ret);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
