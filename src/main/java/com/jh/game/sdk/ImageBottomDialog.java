/*
 * Shows a titleless dialog pinned to the bottom at full screen width and passes taps on its QQ and
 * WeChat buttons to the listeners given through the two setters.
 */
package com.jh.game.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.bravitor.ttdg.R;

/**
 * The login platform chooser, shown at the bottom of the screen: QQ or WeChat.
 */
public class ImageBottomDialog extends Dialog {
    private onBtnQQOnclickListener qqListener;
    private onBtnWxOnclickListener wxListener;

    public interface onBtnQQOnclickListener {
        void onQQClick();
    }

    public interface onBtnWxOnclickListener {
        void onWxClick();
    }

    public ImageBottomDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jh_dialog_bottom);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each listener is read at tap time, so it may be set after construction, but it must be
        // set before its button is tapped or the tap throws a NullPointerException.
        findViewById(R.id.bt_qq).setOnClickListener(v -> qqListener.onQQClick());
        findViewById(R.id.bt_wx).setOnClickListener(v -> wxListener.onWxClick());
    }

    public void setBtnQQOnclickListener(onBtnQQOnclickListener listener) {
        qqListener = listener;
    }

    public void setBtnWxOnclickListener(onBtnWxOnclickListener listener) {
        wxListener = listener;
    }
}
