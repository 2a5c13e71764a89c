/*
 * Replacement for the U8 SDK's core (U8 is not served by any registry): it keeps the game's
 * listeners and activity callbacks and hands every call to the JH SDK, com.jh.game.sdk.fusion.SDK.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jh.game.sdk.fusion.SDK;

import java.util.ArrayList;
import java.util.List;

public class U8SDK {
    private static U8SDK instance;
    private final List<IU8SDKListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** While true, a logout is told to the listeners as a switch of account. */
    public boolean switchingAccount;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void setSDKListener(IU8SDKListener listener) {
        listeners.add(listener);
    }

    public void init(Activity activity) {
        SDK.Get().Init(activity);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void setActivityCallback(IActivityCallback callback) {
        SDK.Get().setActivityCallback(callback);
    }

    public void onCreate() {
        SDK.Get().onCreate();
    }

    public void onStart() {
        SDK.Get().onStart();
    }

    public void onResume() {
        SDK.Get().onResume();
    }

    public void onPause() {
        SDK.Get().onPause();
    }

    public void onStop() {
        SDK.Get().onStop();
    }

    public void onRestart() {
        SDK.Get().onRestart();
    }

    public void onNewIntent(Intent intent) {
        SDK.Get().onNewIntent(intent);
    }

    public void onDestroy() {
        SDK.Get().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDK.Get().onActivityResult(requestCode, resultCode, data);
    }

    public void onInitResult(InitResult result) {
        for (IU8SDKListener listener : listeners) listener.onInitResult(result);
    }

    public void onLoginResult(String result) {
        for (IU8SDKListener listener : listeners) listener.onLoginResult(result);
    }

    public void onLogout() {
        for (IU8SDKListener listener : listeners) {
            if (switchingAccount) {
                listener.onSwitchAccount();
            } else {
                listener.onLogout();
            }
        }
    }

    public void onPayResult(PayResult result) {
        for (IU8SDKListener listener : listeners) listener.onPayResult(result);
    }
}
