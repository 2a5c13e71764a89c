/*
 * Replacement for the U8 SDK (not served by any registry): the outcome of a payment.
 */
package com.u8.sdk;

public class PayResult {
    private final String retCode;
    private final String extension;

    public PayResult(String retCode, String extension) {
        this.retCode = retCode;
        this.extension = extension;
    }

    /** "sucess", "fail" or "quit". */
    public String getRetCode() {
        return retCode;
    }

    /** The game's order id. */
    public String getExtension() {
        return extension;
    }
}
