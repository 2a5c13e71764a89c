/*
 * Base class for a channel: subclasses implement the seven abstract game calls and use the
 * protected helpers to reach the JH server. Each helper builds a parameter map and hands it to
 * send, which adds appId and productNo and posts it through ControlModel, so every result arrives
 * on the main thread. GetLogin stores the JH uid in Uid, which GetOrder later sends, so an order
 * placed before a login sends "null" as its uid.
 */
package com.jh.game.sdk.fusion;

import android.app.Activity;
import android.util.Log;

import com.jh.control.ControlModel;
import com.jh.control.PackageUtils;
import com.jh.control.RequestCallback;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A channel's side of the JH fusion SDK, with the requests every channel sends to the JH server.
 */
public abstract class FusionInterface {
    /**
     * DeviceActivation reads its package name, so a subclass sets it before that call.
     */
    protected Activity activity;
    protected String AppId;
    protected String OpenKey;
    protected String ProductNo;
    protected String GameName;
    protected String AppCode;
    /**
     * Written by a successful GetLogin and read by GetOrder.
     */
    protected String Uid;
    /**
     * SDK.SubmitExtraData writes this and UserInfo before calling SubmitExtraData.
     */
    protected String roleName;
    protected JHUserInfo UserInfo;

    public abstract void Init();

    public abstract void Login();

    public abstract void Logout();

    public abstract void Exit();

    public abstract void SubmitExtraData();

    public abstract void SubmitUserInfo(String eventType, JHUserInfo userinfo);

    public abstract void Pay(PayParams pay);

    public interface PayCallBack {
        /** @param data the order's data from the JH server, or null when the order failed */
        void results(boolean isSuccess, JSONObject data);
    }

    /** Reports this device's first start of the game. */
    protected void DeviceActivation(String action) {
        // Sends gameName and packageName beside the ids that send adds.
        HashMap<String, String> map = new HashMap<>();
        map.put("gameName", GameName);
        map.put("packageName", activity.getPackageName());
        send(map, action, null);
    }

    /** Turns the channel's user into a JH uid and token. */
    protected void GetLogin(HashMap<String, String> map, String action) {
        send(map, action, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // Expects {"data":{"uid":..,"token":..}}; a missing key throws and is routed
                    // to onFail, so the game hears of a login failure even when the server
                    // answered code 1.
                    JSONObject data = new JSONObject(content).getJSONObject("data");
                    Uid = data.getString("uid");
                    SDK.Get().LoginSuccessCallBack(Uid, data.getString("token"));
                } catch (JSONException e) {
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                // Reported to the game with code 2 and the message.
                SDK.Get().LoginFailCallBack(2, msg);
            }
        });
    }

    /** Reports the game's role data. */
    protected void GetExtraData(HashMap<String, String> map, String action) {
        send(map, action, null);
    }

    /** Places the JH order for a payment. */
    protected void GetOrder(JSONObject params, String action, PayParams pay, PayCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Copies the channel's own values first, so the fixed keys below overwrite same-named
        // ones: a "price" of "1" in params is replaced by the order's price.
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString gives non-string values as text, so 5 becomes "5".
            map.put(key, params.optString(key));
        }
        map.put("cpOrderId", pay.getOrderID());
        map.put("price", "" + pay.getPrice());
        map.put("productId", pay.getProductId());
        map.put("productName", pay.getProductName());
        map.put("roleId", pay.getRoleId());
        map.put("roleName", pay.getRoleName());
        map.put("serverId", pay.getServerId());
        map.put("serverName", pay.getServerName());
        map.put("appCode", AppCode);
        map.put("uid", Uid);
        send(map, action, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // A missing "data" object takes the failure path, so callBack gets false and
                    // null.
                    callBack.results(true, new JSONObject(content).getJSONObject("data"));
                } catch (JSONException e) {
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                Log.e("JH-Order", "order: " + msg);
                callBack.results(false, null);
            }
        });
    }

    /** Sends one request with the game's ids; without a callback the outcome is only logged. */
    private void send(HashMap<String, String> map, String action, RequestCallback callback) {
        // Writes into the caller's map, overwriting any appId or productNo it already held.
        map.put("appId", AppId);
        map.put("productNo", ProductNo);
        ControlModel.getInstance().getMoney(action, PackageUtils.mapToString(map), callback != null ? callback : new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.d("JH-Request", action + ": " + content);
            }

            @Override
            public void onFail(String msg) {
                Log.e("JH-Request", action + ": " + msg);
            }
        });
    }
}
