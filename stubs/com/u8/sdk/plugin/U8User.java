/*
 * Replacement for the U8 SDK's user plugin (not served by any registry): hands sign-in, role data
 * and exit to the JH SDK.
 */
package com.u8.sdk.plugin;

import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.fusion.SDK;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class U8User {
    private static U8User instance;

    public static U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    public void login() {
        SDK.Get().Login();
    }

    public void logout() {
        SDK.Get().Logout();
    }

    /** Logs out, telling the listeners of a switch rather than a logout, then logs in once. */
    public void switchLogin() {
        U8SDK.getInstance().switchingAccount = true;
        logout();
        U8SDK.getInstance().switchingAccount = false;
        login();
    }

    /**
     * The role comes as the JH role JSON in serverName, or else in the fields, where data type 3
     * (entering the game) is the JH event "enterServer".
     */
    public void submitExtraData(UserExtraData data) {
        JHUserInfo info = new JHUserInfo();
        try {
            JSONObject role = new JSONObject(data.getServerName());
            info.type = role.optString("type");
            info.zoneid = role.optString("zoneid");
            info.zonename = role.optString("zonename");
            info.roleid = role.optString("roleid");
            info.rolename = role.optString("rolename");
            info.rolelevel = role.optInt("rolelevel");
            info.vip = role.optInt("vip");
        } catch (JSONException e) {
            info.type = data.getDataType() == 3 ? "enterServer" : String.valueOf(data.getDataType());
            info.zoneid = String.valueOf(data.getServerID());
            info.zonename = data.getServerName();
            info.roleid = data.getRoleID();
            info.rolename = data.getRoleName();
            info.rolelevel = Integer.parseInt(data.getRoleLevel());
        }
        SDK.Get().SubmitExtraData(info);
    }

    public boolean isSupport(String method) {
        return "exit".equals(method);
    }

    public void exit() {
        SDK.Get().Exit();
    }
}
