/*
 * Drives the splash screen and the privacy prompt under Robolectric and checks when the game's
 * main activity is started: after agreeing on a first launch, after a wait on later launches once
 * isOpen is stored false, and after the phone-state permission is granted. Declining the prompt
 * must end the process, and a new intent must reach the SDK's wake-up callback.
 */
package com.bravitor.ttdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.jh.game.sdk.activity.PromptDialogActivity;
import com.jh.game.sdk.fusion.SDK;
import com.jh.game.sdk.utils.SharedPreferencesUtil;
import com.welvotec.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

public class LaunchTest extends AppTestBase {
    /**
     * Checking the action alone is not enough: it must also resolve against the app's manifest to
     * sdk.demo.MainActivity, so a renamed intent filter fails here.
     */
    private void assertOpensGame(Intent intent) {
        assertEquals("com.welvotec.game.main", intent.getAction());
        assertEquals("sdk.demo.MainActivity", app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void firstLaunchPromptsAndAgreeingOpensTheGame() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // With nothing stored yet, the first activity the splash starts during setup must be the
        // prompt.
        Intent prompt = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(PromptDialogActivity.class.getName(), prompt.getComponent().getClassName());
        PromptDialogActivity dialog = Robolectric.buildActivity(PromptDialogActivity.class, prompt).setup().get();
        assertEquals(app.getString(R.string.jh_prompt), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains(app.getString(R.string.jh_user)));

        dialog.findViewById(R.id.bt_yes).performClick();
        assertTrue(dialog.isFinishing());
        // The game intent is looked for only after the splash is paused and resumed, as it would
        // be when the prompt activity closes over it.
        splash.pause().resume();
        assertOpensGame(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
        // getBoolean is given true as its default, so reading false shows that agreeing wrote
        // isOpen = false rather than leaving it unset.
        assertFalse(new SharedPreferencesUtil(app).getBoolean("isOpen", true));
        assertFalse(SDK.Get().isOpen);
    }

    @Test
    public void decliningThePromptClosesTheApp() {
        PromptDialogActivity dialog = Robolectric.buildActivity(PromptDialogActivity.class).setup().get();
        assertExits(() -> dialog.findViewById(R.id.bt_no).performClick());
        assertFalse(SDK.Get().isOpen);
    }

    @Test
    public void laterLaunchOpensTheGameAfterOneSecond() {
        Map<String, Object> stored = new HashMap<>();
        stored.put("isOpen", false);
        // Storing isOpen = false before the splash is built makes this a later launch: the splash
        // must start nothing during setup, which rules out the prompt.
        new SharedPreferencesUtil(app).add(stored);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // peekNextStartedActivity leaves the intent queued, so both this empty check and the
        // polling below leave it for getNextStartedActivity to take.
        assertNull(shadow.peekNextStartedActivity());
        await(() -> shadow.peekNextStartedActivity() != null);
        assertOpensGame(shadow.getNextStartedActivity());
    }

    @Test
    public void phoneStatePermissionOpensTheGameOrIsAskedAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Takes the prompt intent off the queue so that the next intent read belongs to the
        // permission answer.
        shadowOf(splash).getNextStartedActivity();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // Request code 1 is passed in, and a denial must lead to a new permission request with
        // that same code and to no game start.
        splash.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse("com.welvotec.game.main".equals(shadowOf(splash).getNextStartedActivity().getAction()));
        splash.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpensGame(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newIntentWakesTheSdk() {
        // YSDKApi.handleIntent notifies only a user listener that is already set, so the game is
        // started before the splash gets its new intent.
        startGame();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onNewIntent(new Intent());
        assertTrue(ShadowLog.getLogsForTag("U8SDK").stream().anyMatch(l -> l.msg.startsWith("OnWakeupNotify")));
    }
}
