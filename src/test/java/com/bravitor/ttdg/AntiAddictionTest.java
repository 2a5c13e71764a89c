/*
 * Starts the game, calls the YSDK anti-addiction listener with made-up notices and checks which
 * screen each one opens and how many are reported. With ret 0, type 1 is expected to open a text
 * dialog that only closes, type 2 one that ends the process, and type 3 the page screen showing
 * the notice's URL; with ret 1 nothing opens and nothing is reported.
 */
package com.bravitor.ttdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jh.game.sdk.activity.StateActivity;
import com.jh.game.sdk.activity.TextDialogActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import sdk.demo.MainActivity;

public class AntiAddictionTest extends AppTestBase {
    /**
     * Only ret and type vary; the fixed title, text and URL are what the assertions compare
     * against.
     */
    private static AntiAddictRet notice(int ret, int type) {
        AntiAddictRet notice = new AntiAddictRet();
        notice.ret = ret;
        notice.type = type;
        notice.title = "健康游戏提示";
        notice.content = "您今日的游戏时间已用完";
        notice.url = "http://127.0.0.1/limit";
        return notice;
    }

    @Test
    public void noticesOpenTheirScreensAndAreReported() {
        MainActivity activity = startGame();
        // The listener is the one the game installed while starting, since the shared setup clears
        // it before each test.
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(0, 1));
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextDialogActivity.class.getName(), message.getComponent().getClassName());
        TextDialogActivity dialog = Robolectric.buildActivity(TextDialogActivity.class, message).setup().get();
        assertEquals("健康游戏提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您今日的游戏时间已用完", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // This dialog's close is expected to return normally, unlike the next one.
        dialog.findViewById(R.id.bt_exit).performClick();

        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(0, 2));
        Intent ending = shadowOf(activity).getNextStartedActivity();
        TextDialogActivity endingDialog = Robolectric.buildActivity(TextDialogActivity.class, ending).setup().get();
        // The exit is turned into an exception so the test process keeps running.
        assertExits(() -> endingDialog.findViewById(R.id.bt_exit).performClick());

        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(0, 3));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(StateActivity.class.getName(), page.getComponent().getClassName());
        StateActivity state = Robolectric.buildActivity(StateActivity.class, page).setup().get();
        assertEquals("http://127.0.0.1/limit", shadowOf((WebView) state.findViewById(R.id.web)).getLastLoadedUrl());
        // One report per shown notice, three in all.
        assertEquals(3, ShadowLog.getLogsForTag("YSDK").stream().filter(l -> l.msg.startsWith("reportAntiAddictExecute")).count());
    }

    @Test
    public void noticeThatFailedIsOnlyLogged() {
        MainActivity activity = startGame();
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(1, 1));
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(1, 3));
        // Null means no screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowLog.getLogsForTag("YSDK").stream().anyMatch(l -> l.msg.startsWith("reportAntiAddictExecute")));
    }
}
