/*
 * Exercises the purchase path behind the game's pay button against the local JH server: when the
 * balance covers the price the SDK orders and deducts, otherwise it recharges through YSDK, then
 * polls the balance on the main looper after a paid notice and orders once it is enough.
 * YSDKApi.recharge always answers cancelled by itself, so paid outcomes are sent by hand through
 * the listener it keeps; balances are set directly in server.balances under the openid that login
 * returned.
 */
package com.bravitor.ttdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bravitor.u8.R;
import com.jh.game.sdk.SdkConfig;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.u8.sdk.PayParams;
import com.u8.sdk.plugin.U8Pay;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import sdk.demo.MainActivity;

public class PayTest extends AppTestBase {
    private MainActivity activity;
    private String openid;

    /**
     * The openid is the key under which JHServer keeps this user's balance, so every test signs in
     * first.
     */
    private void loggedIn() {
        activity = startGame();
        openid = login().get("openUserId");
    }

    private void pay() {
        activity.findViewById(com.bravitor.ttdg.R.id.pay).performClick();
    }

    @Test
    public void enoughBalanceOrdersAndDeducts() {
        loggedIn();
        server.balances.put(openid, 2500);
        pay();
        // The button's order has price 10000 and deducts 1000, so a balance of 2500 falls to 1500
        // once the deduction lands.
        await(() -> server.balances.get(openid) == 1500);
        Map<String, String> order = requests(SdkConfig.ACTIONG_GETORDER).get(0);
        assertTrue(order.get("cpOrderId").startsWith("123456"));
        assertEquals("10000", order.get("price"));
        assertEquals("test020", order.get("productId"));
        assertEquals("YOUR_QQ_APP_ID", order.get("appCode"));
        assertEquals(openid, order.get("openUserId"));
        assertFalse(order.get("uid").isEmpty());
        assertEquals("1000", requests(SdkConfig.ACTIONG_DEDUCTION).get(0).get("amt"));
    }

    @Test
    public void priceRuleDividesByTenExceptForTheSecondAppId() {
        loggedIn();
        server.balances.put(openid, 100000);
        // The deducted amount comes from the order price 10000: divided by ten for every app id
        // except YOUR_JH_APP_ID_2, which deducts it whole; a balance of 100000 covers all three
        // passes.
        String[] appIds = {"YOUR_JH_APP_ID_1", "YOUR_JH_APP_ID_2", "OTHER"};
        String[] amounts = {"1000", "10000", "1000"};
        for (int i = 0; i < appIds.length; i++) {
            SdkConfig.JHAppId = appIds[i];
            pay();
            // Copied into an effectively final local so the lambda can capture it; each pass waits
            // for one more deduction than the pass before.
            int deductions = i + 1;
            await(() -> requests(SdkConfig.ACTIONG_DEDUCTION).size() == deductions);
            assertEquals(amounts[i], requests(SdkConfig.ACTIONG_DEDUCTION).get(i).get("amt"));
        }
    }

    @Test
    public void shortBalanceRechargesAndTheStandInAnswersUnpaid() {
        loggedIn();
        // No balance was set, so JHServer reports 0; the purchase goes to YSDKApi.recharge, which
        // answers payState 1, giving the toast "user cancelled payment" and no order.
        pay();
        await(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests(SdkConfig.ACTIONG_GETORDER).isEmpty());
    }

    @Test
    public void refusedOrderIsAFailedPayment() {
        loggedIn();
        PayParams params = new PayParams();
        params.setOrderID("o1");
        // JHServer refuses any order whose price is 0 or less, so this payment must fail; the
        // toast reads "order failed, order number: null" and nothing is deducted.
        params.setPrice(0);
        U8Pay.getInstance().pay(params);
        await(() -> heard.contains("pay fail"));
        assertEquals("订购失败，订单号：null", ShadowToast.getTextOfLatestToast());
        assertTrue(requests(SdkConfig.ACTIONG_DEDUCTION).isEmpty());
    }

    @Test
    public void paidRechargePollsTheBalanceThenOrders() {
        loggedIn();
        pay();
        // recharge stores its listener in YSDKApi.payListener before answering cancelled, so a
        // non-null value shows the recharge happened and lets the test reuse the listener to
        // report a success.
        await(() -> YSDKApi.payListener != null);
        // The balance is raised only now, after the check that led to the recharge, so only the
        // polling after the paid notice can see 1000.
        server.balances.put(openid, 1000);
        YSDKApi.payListener.OnPayNotify(paid());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在查询支付结果。。。", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());
        // The 1000 deduction leaves 0, and by then the loading dialog, whose text reads "querying
        // the payment result", must be closed.
        await(() -> server.balances.get(openid) == 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedBalancePollClosesTheLoadingDialog() {
        loggedIn();
        pay();
        await(() -> YSDKApi.payListener != null);
        // Nothing listens on port 1 of the loopback address, so every balance query fails to
        // connect.
        SdkConfig.ServerUrl = "http://127.0.0.1:1/";
        YSDKApi.payListener.OnPayNotify(paid());
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        // The toast reads "query failed, please contact customer service".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("查询失败，请联系客服处理"));
    }

    @Test
    public void everyPurchaseGetsSixBalanceRetries() {
        loggedIn();
        pay();
        await(() -> YSDKApi.payListener != null);
        YSDKApi.payListener.OnPayNotify(paid());
        // The first poll after the paid notice finds 0, so a retry is scheduled on the main
        // looper; waiting for it keeps the balance change below from being seen by that first
        // poll.
        await(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        server.balances.put(openid, 1000);
        retryBalance();
        await(() -> requests(SdkConfig.ACTIONG_DEDUCTION).size() == 1);
        // Requests are cleared and the listener reset so that the counts and the await below
        // concern only the second purchase.
        server.requests.clear();
        YSDKApi.payListener = null;
        pay();
        await(() -> YSDKApi.payListener != null);
        YSDKApi.payListener.OnPayNotify(paid());
        for (int retry = 1; retry <= 6; retry++) {
            retryBalance();
        }
        await(() -> "查询失败，请联系客服处理".equals(ShadowToast.getTextOfLatestToast()));
        // The second purchase's queries are the check that led to the recharge, the first poll
        // after the paid notice and six retries: 1 + 1 + 6 = 8, so the retry spent on the first
        // purchase does not shorten this one.
        assertEquals(8, requests(SdkConfig.ACTIONG_GETBLANCE).size());
        assertTrue(requests(SdkConfig.ACTIONG_GETORDER).isEmpty());
    }

    /** Waits for the next balance poll to be scheduled and lets its 10 s pass. */
    private static void retryBalance() {
        // Idling before the poll is queued would advance the clock without running it, so this
        // first waits until the looper has a task.
        await(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static PayRet paid() {
        PayRet ret = new PayRet();
        // payState 0 is a completed payment, unlike the 1 that YSDKApi.recharge reports.
        ret.payState = 0;
        return ret;
    }
}
