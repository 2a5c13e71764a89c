/*
 * Replacement for the U8 SDK (not served by any registry): U8's name for the JH SDK's order.
 */
package com.u8.sdk;

public class PayParams extends com.jh.game.sdk.data.PayParams {
}
