/*
 * Shows a launch screen that decides, from a persisted "isOpen" flag, whether the user must first
 * see the prompt dialog or can go straight to the game. The flag defaults to true, so a first
 * launch opens PromptDialogActivity. Later launches wait one second on a background thread and
 * then forward. toGameMainActivity does the forwarding: it starts the game activity through an
 * implicit action and finishes this screen. It also clears both the stored preference and the SDK
 * singleton's isOpen field, so the prompt is shown only until the first successful forward.
 */
package com.welvotec.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.jh.game.sdk.SdkConfig;
import com.jh.game.sdk.activity.PromptDialogActivity;
import com.jh.game.sdk.fusion.SDK;
import com.jh.game.sdk.utils.SharedPreferencesUtil;
import com.tencent.ysdk.api.YSDKApi;

import java.util.HashMap;

public class SplashActivity extends Activity {
    private String MainActivity;
    public Context context;
    SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The configured main-activity name is handed to YSDK before anything else, so its routing
        // knows the target.
        MainActivity = SdkConfig.MAIN_ACTIVITY;
        YSDKApi.setMainActivity(MainActivity);
        Log.e("JH-Splash", "应用宝专属闪屏启动   "+MainActivity);
        sharedPreferencesUtil = new SharedPreferencesUtil(SplashActivity.this);
        // A missing key yields true, which is what makes a fresh install take the prompt path.
        boolean isOpen = sharedPreferencesUtil.getBoolean("isOpen", true);
        if(isOpen){
            startActivity(new Intent(this, PromptDialogActivity.class));
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        toGameMainActivity();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from the prompt activity, this field of the SDK singleton decides whether to
        // move on; while it is false the splash simply stays.
        if(SDK.Get().isOpen){
            toGameMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Reads permissions[0] directly, so request code 1 expects a non-empty permissions
                // array.
                switch (permissions[0]) {
                    case "android.permission.READ_PHONE_STATE":
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            toGameMainActivity();
                        } else {
                            // A denial asks for the same permission again under code 1, so only a
                            // grant leads to the game activity.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{
                                    Manifest.permission.READ_PHONE_STATE
                            }, 1);
                        }
                        break;
                }
                break;
        }
    }

    public void toGameMainActivity(){
        Intent intent = new Intent();
        intent.setAction("com.welvotec.game.main");
        // setPackage limits the implicit "com.welvotec.game.main" action to this app's own components.
        intent.setPackage(getPackageName());
        // Passing 0, 0 suppresses the transition animation for the switch.
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
        // The flag is written after finish(), so the next cold start takes the one-second delayed
        // path instead of the prompt.
        HashMap<String, Object> map = new HashMap();
        map.put("isOpen", false);
        sharedPreferencesUtil.add(map);
        SDK.Get().isOpen = false;
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /***应用宝SDK自定义路由处理的回调***/
        YSDKApi.handleIntent(intent);
    }
}
