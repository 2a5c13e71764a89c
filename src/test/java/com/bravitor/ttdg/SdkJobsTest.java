/*
 * Checks the JH SDK's jobs other than payment as the game sees them: init reports config and
 * device, login reports to the JH server and hands the game its uid, repeated logins are ignored,
 * logout and account switching reach the game, role data is posted, and back, exit and lifecycle
 * calls reach their handlers. The heard list holds the game's notices in order as strings such as
 * "init {...}", and server requests are read back by action.
 */
package com.bravitor.ttdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.jh.game.sdk.SdkConfig;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.fusion.SDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.UUID;

import sdk.demo.MainActivity;

public class SdkJobsTest extends AppTestBase {
    @Test
    public void initReportsConfigAndDeviceAndTellsTheGame() {
        startGame();
        assertEquals(1, requests(SdkConfig.ACTIONG_CONFIG).size());
        assertEquals("YOUR_JH_APP_ID", requests(SdkConfig.ACTIONG_DEVICE_ACTIVE).get(0).get("appId"));
        // The init notice is the first the game hears, with initCode 1 for success.
        assertEquals("init {\"initCode\":1}", heard.get(0));
    }

    @Test
    public void loginGivesTheGameTheJhUid() throws Exception {
        startGame();
        Map<String, String> request = login();
        assertEquals("MIDAS", request.get("simpleCode"));
        // The login notice comes second, after init; its JSON follows the "login " prefix.
        JSONObject result = new JSONObject(heard.get(1).substring("login ".length()));
        // JHServer makes the uid a name-based UUID of openUserId, so equality shows that the game
        // got the server's uid unchanged rather than the open id itself.
        assertEquals(UUID.nameUUIDFromBytes(request.get("openUserId").getBytes("UTF-8")).toString(), result.getString("uid"));
        assertFalse(result.getString("key").isEmpty());
        // The latest dialog, the login chooser, must be closed once login succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginIsIgnoredAfterALoginOrARealNameRefusalUntilLogout() {
        MainActivity activity = startGame();
        login();
        // A login that was not ignored would show a new dialog, so the latest dialog staying the
        // same object shows that the click was ignored.
        Dialog chooser = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.login).performClick();
        idle();
        assertSame(chooser, ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.logout).performClick();
        // Logout shows the chooser again; dismissing it leaves the refusal below to come straight
        // from the listener.
        ShadowDialog.getLatestDialog().dismiss();
        UserLoginRet refused = new UserLoginRet();
        // Flag 3101 marks an account without its real-name check; the toast says real-name
        // authentication must be finished before entering the game.
        refused.flag = 3101;
        YSDKApi.userListener.OnLoginNotify(refused);
        assertEquals("您的账号未完成实名认证，完成实名认证后才能进入游戏", ShadowToast.getTextOfLatestToast());
        chooser = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.login).performClick();
        idle();
        assertSame(chooser, ShadowDialog.getLatestDialog());
        // Only the first login reached the server: neither the refused login nor the two ignored
        // clicks report anything.
        assertEquals(1, requests(SdkConfig.ACTIONG_REPORTLOGIN).size());
    }

    @Test
    public void logoutTellsTheGameWhichLogsInAgainAndSwitchLogsInOnce() {
        MainActivity activity = startGame();
        login();
        Dialog chooser = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.logout).performClick();
        assertEquals("logout", heard.get(heard.size() - 1));
        // YSDKApi.logout clears its user, so getPf returns the empty string.
        assertEquals("", YSDKApi.getPf());
        assertNotSame(chooser, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Picking WeChat on the new chooser logs in again, which makes the second report-login
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wx).performClick();
        await(() -> requests(SdkConfig.ACTIONG_REPORTLOGIN).size() == 2);
        int shown = ShadowDialog.getShownDialogs().size();
        activity.switchUser();
        assertEquals("switch", heard.get(heard.size() - 1));
        // switchUser must end with exactly one more dialog shown and with "switch", not "logout",
        // as the game's last notice.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void roleDataReachesTheJhServer() {
        MainActivity activity = startGame();
        login();
        activity.findViewById(R.id.info).performClick();
        // Each path is awaited before the next starts so the three requests are read back in a
        // known order.
        await(() -> requests(SdkConfig.ACTIONG_GAME_INFO).size() == 1);
        activity.Info();
        await(() -> requests(SdkConfig.ACTIONG_GAME_INFO).size() == 2);
        JHUserInfo info = new JHUserInfo();
        info.zoneid = "7";
        info.roleid = "r7";
        SDK.Get().SubmitUserInfo("levelUp", info);
        await(() -> requests(SdkConfig.ACTIONG_GAME_INFO).size() == 3);

        // The first report comes from the info button, the second from calling Info() directly and
        // the third from SubmitUserInfo with eventType levelUp.
        Map<String, String> json = requests(SdkConfig.ACTIONG_GAME_INFO).get(0);
        assertEquals("test", json.get("roleName"));
        assertEquals("1", json.get("serverId"));
        assertEquals("enterServer", json.get("eventType"));
        Map<String, String> fields = requests(SdkConfig.ACTIONG_GAME_INFO).get(1);
        assertEquals("令狐冲", fields.get("roleName"));
        assertEquals("笑傲江湖", fields.get("serverName"));
        assertEquals("99", fields.get("roleLevel"));
        assertEquals("enterServer", fields.get("eventType"));
        Map<String, String> userInfo = requests(SdkConfig.ACTIONG_GAME_INFO).get(2);
        assertEquals("levelUp", userInfo.get("eventType"));
        assertEquals("r7", userInfo.get("roleId"));
        // Two starts against three reports, as many as the enterServer events.
        assertEquals(2, ShadowLog.getLogsForTag("YSDK").stream().filter(l -> l.msg.equals("setAntiAddictGameStart")).count());
    }

    @Test
    public void backAsksBeforeTheGameEndsAndExitButtonEndsTheProcess() {
        MainActivity activity = startGame();
        activity.onBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button closes the question without ending the game; only the positive button
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The exit button goes further than finishing: it must end the process.
        assertExits(() -> activity.findViewById(R.id.exit).performClick());
    }

    @Test
    public void lifecycleEventsReachTheSdk() {
        MainActivity activity = startGame();
        activity.onActivityResult(5, 6, null);
        // Pausing, stopping and destroying the game's controller must lead to setAntiAddictGameEnd
        // being logged by YSDKApi.
        game.pause().stop().destroy();
        // The request and result codes pass through unchanged to YSDKApi.onActivityResult, whose
        // log holds them as "5 6".
        assertTrue(ShadowLog.getLogsForTag("YSDK").stream().anyMatch(l -> l.msg.equals("onActivityResult 5 6")));
        assertTrue(ShadowLog.getLogsForTag("YSDK").stream().anyMatch(l -> l.msg.equals("setAntiAddictGameEnd")));
    }
}
