/*
 * Replacement for the U8 SDK (not served by any registry): a listener that ignores everything, to
 * override in part.
 */
package com.u8.sdk;

public class DefaultU8SDKListener implements IU8SDKListener {
    @Override
    public void onInitResult(InitResult result) {
    }

    @Override
    public void onLoginResult(String result) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onSwitchAccount() {
    }

    @Override
    public void onSwitchAccount(String result) {
    }

    @Override
    public void onPayResult(PayResult result) {
    }
}
