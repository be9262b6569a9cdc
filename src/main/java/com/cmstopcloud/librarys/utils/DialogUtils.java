/*
 * Builds progress dialogs in code, with no layout file: a vertical, centred column holding a
 * spinner and an optional message, in the custom_dialog style. The dialog is returned unshown, so
 * the caller shows and dismisses it.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

public class DialogUtils {
    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call, bound to the context it was given.
     */
    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /** A spinner, with the message below it when one is given; not cancelable by a touch outside. */
    public Dialog createProgressDialog(String message) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        // A null or empty message adds no text view.
        if (!StringUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
