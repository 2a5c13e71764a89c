/*
 * Fills the title and text from the launching intent and closes on the exit button, ending the
 * process as well when the intent asks for it.
 */
package com.jh.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bravitor.u8.R;

/**
 * An anti-addiction notice: the "title" and "content" extras. With "isExit" true, closing it ends
 * the game.
 */
public class TextDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_text_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.bt_exit).setOnClickListener(v -> {
            finish();
            // A missing "isExit" extra counts as false, so only this screen closes.
            if (getIntent().getBooleanExtra("isExit", false)) {
                System.exit(0);
            }
        });
    }
}
