/*
 * Sends one form-encoded POST per call on a new background thread and delivers the outcome on the
 * main thread. getMoney builds the URL from SdkConfig.ServerUrl plus the action, writes the
 * already encoded body, reads the whole answer, parses it as JSON and picks onSuccess or onFail
 * from its code; IO and JSON errors also end in onFail.
 */
package com.jh.control;

import android.os.Handler;
import android.os.Looper;

import com.jh.game.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The one way to the JH server: a form POST to the server's address plus the action. The answer is
 * JSON whose "code" 1 means success; anything else, or no answer, is a failure with "msg".
 */
public class ControlModel {
    /**
     * Created by the first getInstance call and shared after that.
     */
    private static ControlModel instance;
    /**
     * Lets the worker thread hand its result to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ControlModel getInstance() {
        if (instance == null) {
            instance = new ControlModel();
        }
        return instance;
    }

    public void getMoney(String action, String params, RequestCallback callback) {
        new Thread(() -> {
            Runnable result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(SdkConfig.ServerUrl + action).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
                String content;
                // getInputStream throws an IOException on an HTTP error status, so a 4xx or 5xx
                // answer reaches onFail with the exception's message.
                try (InputStream in = connection.getInputStream()) {
                    content = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONObject json = new JSONObject(content);
                // A missing "code" reads as 0, so {"msg":"x"} gives onFail("x"); a missing "msg"
                // gives an empty string.
                result = json.optInt("code") == 1 ? () -> callback.onSuccess(content) : () -> callback.onFail(json.optString("msg"));
            } catch (IOException | JSONException e) {
                // String.valueOf turns a null exception message into the text "null".
                result = () -> callback.onFail(String.valueOf(e.getMessage()));
            }
            mainHandler.post(result);
        }).start();
    }
}
