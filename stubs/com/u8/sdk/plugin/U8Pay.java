/*
 * Replacement for the U8 SDK's pay plugin (not served by any registry): hands payments to the JH
 * SDK.
 */
package com.u8.sdk.plugin;

import com.jh.game.sdk.fusion.SDK;
import com.u8.sdk.PayParams;

public class U8Pay {
    private static U8Pay instance;

    public static U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    public void pay(PayParams params) {
        SDK.Get().Pay(params);
    }

    /** The channel that takes the payments. */
    public String getChannelInfo() {
        return "MIDAS";
    }
}
