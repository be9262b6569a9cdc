/*
 * Fetches a captcha for a mobile number as soon as it is built, and decides from the answer's
 * first byte whether it got a picture or a JSON answer. A picture is shown and the dialog opens; a
 * JSON answer never opens it and only tells the listener to skip or fail. The listener is read
 * only when an answer or a tap arrives, and a confirm tap dismisses the dialog before passing on
 * the text.
 */
package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bbnews.bengbufabu.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.nio.charset.StandardCharsets;

/**
 * Asks the server for the mobile's captcha and shows itself once the picture has loaded. An answer
 * that no captcha is needed skips it; the confirm button hands on the typed text.
 */
public class CaptchaDialog extends Dialog {

    public interface CaptchaDialogListener {
        void onCaptchaLoaded();

        void onCaptchaSkipped();

        void onCaptchaFailed();

        void onCaptchaInput(String code);
    }

    private CaptchaDialogListener listener;

    public CaptchaDialog(Context context, int themeResId, String mobile) {
        super(context, themeResId);
        setContentView(R.layout.captcha_dialog);
        final ImageView picture = findViewById(R.id.iv_captcha);
        final EditText input = findViewById(R.id.et_captcha);
        findViewById(R.id.btn_captcha_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCaptchaInput(input.getText().toString());
                }
            }
        });
        // The request starts in the constructor, but its answer is posted to the main thread. So a
        // listener set right after construction, on the main thread, is in place when the answer
        // arrives.
        CTMediaCloudRequest.getInstance().requestCaptchaImage(mobile, new CmsSubscriber<byte[]>(context) {
            @Override
            public void onSuccess(byte[] body) {
                // The captcha URL is fetched as byte[], which CTMediaCloudRequest passes on
                // without reading any state, so the state is read here. A body starting with '{'
                // is taken as the JSON answer and anything else as picture bytes. An empty body is
                // not treated as JSON and goes to the picture path.
                if (body.length > 0 && body[0] == '{') {
                    JSONObject answer = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    if (listener != null) {
                        // A missing state reads false, so it counts as a failure, not a skip.
                        if (answer.getBooleanValue("state")) {
                            listener.onCaptchaSkipped();
                        } else {
                            listener.onCaptchaFailed();
                        }
                    }
                    return;
                }
                picture.setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
                show();
                if (listener != null) {
                    listener.onCaptchaLoaded();
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onCaptchaFailed();
                }
            }
        });
    }

    public void setCaptchaDialogListener(CaptchaDialogListener listener) {
        this.listener = listener;
    }
}
