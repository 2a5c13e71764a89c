/*
 * Base for the Robolectric app tests. Before each test it starts the JH server once per JVM on the
 * port named in jh_server, clears what the server recorded, clears the static instances of four
 * singletons and the YSDK listeners, and restores JHAppId. startGame records U8 listener events in
 * heard and waits for device activation; login drives the QQ login through the UI; await pumps the
 * main looper while worker threads answer.
 */
package com.bravitor.ttdg;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.jh.control.ControlModel;
import com.jh.game.sdk.FusionSDK;
import com.jh.game.sdk.SdkConfig;
import com.jh.game.sdk.fusion.SDK;
import com.jh.server.JHServer;
import com.tencent.ysdk.api.YSDKApi;
import com.u8.sdk.DefaultU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import sdk.demo.MainActivity;

/**
 * Runs the app with fresh SDK singletons against the JH server stand-in, and records what reaches
 * the game's U8 listeners.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server and port serve every test in the JVM.
     */
    static JHServer server;
    /** What the game heard, one line an event: "init {..}", "login {..}", "logout", "switch", "pay fail". */
    final List<String> heard = new CopyOnWriteArrayList<>();
    Application app;
    ActivityController<MainActivity> game;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new JHServer(Uri.parse(app.getString(R.string.jh_server)).getPort());
        }
        server.requests.clear();
        server.balances.clear();
        // Each class must have a static field named instance; clearing it makes the next
        // getInstance or Get build a new object.
        for (Class<?> singleton : new Class<?>[]{SDK.class, FusionSDK.class, U8SDK.class, ControlModel.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // These listeners are static, so clearing them stops an earlier test's game from receiving
        // events.
        YSDKApi.userListener = null;
        YSDKApi.antiAddictListener = null;
        YSDKApi.payListener = null;
        // Tests may assign JHAppId, so its starting value is put back.
        SdkConfig.JHAppId = "YOUR_JH_APP_ID";
    }

    /** Opens MainActivity and waits for the SDK's init to reach the JH server. */
    MainActivity startGame() {
        // Set before the activity is built, so the init result is caught.
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
            @Override
            public void onInitResult(InitResult result) {
                heard.add("init " + result.getExtension());
            }

            @Override
            public void onLoginResult(String result) {
                heard.add("login " + result);
            }

            @Override
            public void onLogout() {
                heard.add("logout");
            }

            @Override
            public void onSwitchAccount() {
                heard.add("switch");
            }

            @Override
            public void onPayResult(PayResult result) {
                heard.add("pay " + result.getRetCode());
            }
        });
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // The activation request is the sign that init reached the server; the wait needs exactly
        // one.
        await(() -> requests(SdkConfig.ACTIONG_DEVICE_ACTIVE).size() == 1);
        return game.get();
    }

    /** Logs in with QQ through the login button and the platform chooser; returns the JH login request. */
    Map<String, String> login() {
        // Counting earlier logins picks out the new request: with 1 before, the click's request is
        // at index 1.
        int logins = requests(SdkConfig.ACTIONG_REPORTLOGIN).size();
        game.get().findViewById(R.id.login).performClick();
        // Runs posted work so the chooser dialog is showing before it is looked up.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_qq).performClick();
        // Success and failure both start with "login", so either ends the wait.
        await(() -> heard.stream().anyMatch(h -> h.startsWith("login")));
        return requests(SdkConfig.ACTIONG_REPORTLOGIN).get(logins);
    }

    List<Map<String, String>> requests(String action) {
        // The server keeps each request as a map whose "action" entry names its path.
        return server.requests.stream().filter(r -> action.equals(r.get("action"))).collect(Collectors.toList());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's work until the condition holds; the JH server answers on other threads. */
    static void await(BooleanSupplier condition) {
        // Polls every 10 ms for up to 5 s, idling on each turn so results posted from
        // ControlModel's threads get delivered.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 5 s");
    }

    /** Asserts that the action ends the process with System.exit. */
    static void assertExits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException, so the test JVM
        // is not stopped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the catch below does not take, so it reaches
            // the test.
            fail("no System.exit");
        } catch (SecurityException e) {
            assertTrue(e.getMessage().startsWith("exit"));
        } finally {
            // Restoring the old manager keeps exit working for later tests.
            System.setSecurityManager(previous);
        }
    }
}
