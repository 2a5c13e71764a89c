/*
 * Singleton facade between the game and the channel. Game calls go straight to the FusionSDK
 * singleton; lifecycle events are fanned out to every registered IActivityCallback in registration
 * order; the channel's results become U8SDK listener calls, mostly carrying small JSON strings.
 * Init stores the activity that ExitCallBack later finishes, so it must run first.
 */
package com.jh.game.sdk.fusion;

import android.app.Activity;
import android.content.Intent;

import com.jh.game.sdk.FusionSDK;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.plugin.IActivityCallback;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The JH SDK's facade: the game's calls go to the channel (FusionSDK), and the channel's results go
 * back to the game through U8SDK's listeners.
 */
public class SDK {
    /**
     * Made by the first Get call and shared after that.
     */
    private static SDK instance;
    public Activity activity;
    /** Set when the player agrees to the prompt; SplashActivity then moves on. */
    public boolean isOpen;
    /**
     * A list, so a callback registered twice is called twice per event.
     */
    private final List<IActivityCallback> callbacks = new ArrayList<>();

    public static SDK Get() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    public void Init(Activity activity) {
        this.activity = activity;
        FusionSDK.getInstance().Init();
    }

    public void Login() {
        FusionSDK.getInstance().Login();
    }

    public void Logout() {
        FusionSDK.getInstance().Logout();
    }

    public void Exit() {
        FusionSDK.getInstance().Exit();
    }

    public void Pay(PayParams params) {
        FusionSDK.getInstance().Pay(params);
    }

    public void SubmitExtraData(JHUserInfo userInfo) {
        FusionSDK fusion = FusionSDK.getInstance();
        // The channel reads the role from its own fields, so they are written before its
        // SubmitExtraData runs; a null userInfo throws here.
        fusion.UserInfo = userInfo;
        fusion.roleName = userInfo.rolename;
        fusion.SubmitExtraData();
    }

    public void SubmitUserInfo(String eventType, JHUserInfo userInfo) {
        FusionSDK.getInstance().SubmitUserInfo(eventType, userInfo);
    }

    /**
     * Adds to the list; earlier callbacks stay registered.
     */
    public void setActivityCallback(IActivityCallback callback) {
        callbacks.add(callback);
    }

    public void onCreate() {
        for (IActivityCallback callback : callbacks) callback.onCreate();
    }

    public void onStart() {
        for (IActivityCallback callback : callbacks) callback.onStart();
    }

    public void onResume() {
        for (IActivityCallback callback : callbacks) callback.onResume();
    }

    public void onPause() {
        for (IActivityCallback callback : callbacks) callback.onPause();
    }

    public void onStop() {
        for (IActivityCallback callback : callbacks) callback.onStop();
    }

    public void onRestart() {
        for (IActivityCallback callback : callbacks) callback.onRestart();
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : callbacks) callback.onNewIntent(intent);
    }

    public void onDestroy() {
        for (IActivityCallback callback : callbacks) callback.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : callbacks) callback.onActivityResult(requestCode, resultCode, data);
    }

    public void InitCallBack() {
        // Gives the game the extension {"initCode":1}.
        U8SDK.getInstance().onInitResult(new InitResult(new JSONObject(Map.of("initCode", 1)).toString()));
    }

    public void LoginSuccessCallBack(String uid, String token) {
        // The token goes out under "key"; Map.of rejects null, so neither uid nor token may be
        // null.
        U8SDK.getInstance().onLoginResult(new JSONObject(Map.of("uid", uid, "key", token)).toString());
    }

    public void LoginFailCallBack(int code, String msg) {
        // String.valueOf turns a null msg into "null", which Map.of accepts where a null would
        // throw.
        U8SDK.getInstance().onLoginResult(new JSONObject(Map.of("code", code, "msg", String.valueOf(msg))).toString());
    }

    public void LogoutCallBack() {
        U8SDK.getInstance().onLogout();
    }

    /** code 0: paid, 1: failed, any other: cancelled. The game sees the game's own order id. */
    public void PayCallBack(int code, String cpOrder, String jhOrder, String msg) {
        // 0 gives "sucess", 1 gives "fail", and 2 or -1 both give "quit"; only this code and
        // cpOrder reach the game.
        String retCode = code == 0 ? "sucess" : code == 1 ? "fail" : "quit";
        U8SDK.getInstance().onPayResult(new PayResult(retCode, cpOrder));
    }

    public void ExitCallBack(boolean exit) {
        // With false the activity stays open.
        if (exit) {
            activity.finish();
        }
    }
}
