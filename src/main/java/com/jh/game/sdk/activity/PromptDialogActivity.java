/*
 * Shows the agreement title and a text joined from four string resources; agreeing sets SDK's
 * isOpen and closes this screen, declining ends the whole process.
 */
package com.jh.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bravitor.u8.R;
import com.jh.game.sdk.fusion.SDK;

/**
 * The agreement prompt of a first launch. Agreeing lets SplashActivity move on; declining closes the
 * app.
 */
public class PromptDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_prompt_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.jh_prompt);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.jh_prompt1) + getString(R.string.jh_user)
                + getString(R.string.jh_prompt2) + getString(R.string.jh_prompt3));
        findViewById(R.id.bt_yes).setOnClickListener(v -> {
            // Set before finish, so the screen that resumes next already sees the flag.
            SDK.Get().isOpen = true;
            finish();
        });
        // System.exit stops the process itself, not only this activity.
        findViewById(R.id.bt_no).setOnClickListener(v -> System.exit(0));
    }
}
