/*
 * Inflates the loading layout, sets its message, shows it as a dialog and returns it for a later
 * closeDialog call.
 */
package com.jh.control;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravitor.u8.R;

/**
 * The loading dialog shown while a payment's outcome is looked up.
 */
public class WeiboDialogUtils {
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tipTextView)).setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        // Back presses and outside taps cannot close it; only closeDialog does.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view);
        loadingDialog.show();
        return loadingDialog;
    }

    public static void closeDialog(Dialog dialog) {
        // A null or already hidden dialog is ignored, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
