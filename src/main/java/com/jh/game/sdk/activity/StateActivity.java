/*
 * Inflates its layout and loads the URL from the launching intent's "url" extra into the WebView;
 * nothing else happens on this screen.
 */
package com.jh.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.bravitor.u8.R;

/**
 * An anti-addiction page: loads the "url" extra.
 */
public class StateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_state);
        WebView web = findViewById(R.id.web);
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
