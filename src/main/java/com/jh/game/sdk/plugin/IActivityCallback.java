/*
 * Twelve activity lifecycle and result hooks; implementations are registered with
 * SDK.setActivityCallback, and SDK's forwarding methods call them in registration order.
 */
package com.jh.game.sdk.plugin;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle events, as the SDK passes them on.
 */
public interface IActivityCallback {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onNewIntent(Intent intent);

    void onDestroy();

    /**
     * Same argument order as Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
