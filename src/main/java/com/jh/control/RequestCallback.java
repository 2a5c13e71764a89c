package com.jh.control;

/**
 * The outcome of one JH server request, delivered on the main thread.
 */
public interface RequestCallback {
    /** @param content the server's whole JSON answer */
    void onSuccess(String content);

    void onFail(String msg);
}
