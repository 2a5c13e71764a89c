/*
 * Replacement for the U8 SDK (not served by any registry): the outcome of init.
 */
package com.u8.sdk;

public class InitResult {
    private final String extension;

    public InitResult(String extension) {
        this.extension = extension;
    }

    /** JSON with "initCode", 1 for success. */
    public String getExtension() {
        return extension;
    }
}
