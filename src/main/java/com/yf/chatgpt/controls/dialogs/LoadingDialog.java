/*
 * Wraps a Dialog in the DialogTheme style around the dialog_loading layout; show(String) sets the
 * message before showing, and setCanCancel switches back-key and outside-touch dismissal together.
 */
package com.yf.chatgpt.controls.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yf.chatgpt.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView mMessageTv;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_loading);
        mMessageTv = findViewById(R.id.mMessageTv);
    }

    public void setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

    public void show(String message) {
        mMessageTv.setText(message);
        show();
    }
}
