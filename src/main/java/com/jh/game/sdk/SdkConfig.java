/*
 * Holds the game's ids as assignable statics and the server's action paths. Init reads ServerUrl
 * from the jh_server string resource and must run before any request, since each request URL is
 * ServerUrl followed by an action. getHttp posts the game's ids and package name to the config
 * action through ControlModel and only reports success or failure to its listener.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.bravitor.ttdg.R;
import com.jh.control.ControlModel;
import com.jh.control.PackageUtils;
import com.jh.control.RequestCallback;

import java.util.HashMap;

/**
 * The game's JH and Tencent settings, the JH server's actions and its address.
 */
public class SdkConfig {
    public static final String MAIN_ACTIVITY = "sdk.demo.MainActivity";
    /** Read by FusionSDK's price rule; stays assignable. */
    public static String JHAppId = "YOUR_JH_APP_ID";
    public static String JHOpenKey = "YOUR_JH_OPEN_KEY";
    public static String JHProductNo = "YOUR_JH_PRODUCT_NO";
    public static String GameName = "YOUR_GAME_NAME";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static boolean IsTest = true;

    /**
     * Relative paths with no leading '/': appended to ServerUrl they give a single separator, as
     * in the address followed by "sdk/config".
     */
    public static final String ACTIONG_CONFIG = "sdk/config";
    public static final String ACTIONG_DEVICE_ACTIVE = "sdk/device/active";
    public static final String ACTIONG_REPORTLOGIN = "sdk/login";
    public static final String ACTIONG_GAME_INFO = "sdk/game/info";
    public static final String ACTIONG_GETORDER = "sdk/order";
    public static final String ACTIONG_GETBLANCE = "sdk/balance";
    public static final String ACTIONG_DEDUCTION = "sdk/deduction";

    /** The JH server's address, with a trailing '/'; the actions are appended to it. */
    public static String ServerUrl;

    /**
     * Called once per getHttp, with true only when the server answered code 1.
     */
    public interface InitListener {
        void results(boolean isSuccess);
    }

    /**
     * isTest is only logged; IsTest keeps its value.
     */
    public static void Init(Activity activity, boolean isTest) {
        ServerUrl = activity.getString(R.string.jh_server);
        Log.d("JH-SdkConfig", "server " + ServerUrl + " test " + isTest);
    }

    /** Asks the JH server for the game's configuration. */
    public static void getHttp(Activity activity, InitListener listener) {
        // A HashMap, so the order of the pairs in the body is not fixed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", JHAppId);
        params.put("productNo", JHProductNo);
        params.put("packageName", activity.getPackageName());
        ControlModel.getInstance().getMoney(ACTIONG_CONFIG, PackageUtils.mapToString(params), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                // The configuration carried in content is not read.
                listener.results(true);
            }

            @Override
            public void onFail(String msg) {
                Log.e("JH-SdkConfig", "config: " + msg);
                listener.results(false);
            }
        });
    }
}
