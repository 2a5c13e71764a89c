/*
 * Replacement for the U8 SDK (not served by any registry): what the game hears from the SDK.
 */
package com.u8.sdk;

public interface IU8SDKListener {
    void onInitResult(InitResult result);

    /** @param result JSON: "uid" and "key" on success, "code" and "msg" on failure */
    void onLoginResult(String result);

    void onLogout();

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onPayResult(PayResult result);
}
