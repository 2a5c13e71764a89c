/*
 * Replacement for the U8 SDK (not served by any registry): U8's name for the JH SDK's lifecycle
 * callback.
 */
package com.u8.sdk;

public interface IActivityCallback extends com.jh.game.sdk.plugin.IActivityCallback {
}
