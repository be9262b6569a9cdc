/*
 * Inflates a confirm layout in the custom dialog style and hands out its views by id. Each getter
 * looks the view up again on every call and attaches no listener, so the caller must add the
 * clicks and dismiss the dialog itself.
 */
package com.drabetro.cloud.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

/** A title, a message and a confirm and a cancel button, which its caller wires up. */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.confirm_dialog);
    }

    public TextView getTitleView() {
        return findViewById(R.id.dialog_title);
    }

    public TextView getMessageView() {
        return findViewById(R.id.dialog_message);
    }

    public View getButtonPanel() {
        return findViewById(R.id.button_panel);
    }

    public TextView getConfirmButton() {
        return findViewById(R.id.btn_confirm);
    }

    public TextView getCancelButton() {
        return findViewById(R.id.btn_cancel);
    }
}
