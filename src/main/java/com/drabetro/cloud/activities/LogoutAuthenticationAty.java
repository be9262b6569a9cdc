/*
 * Verifies the signed-in user by SMS code before either deleting the account or opening the
 * password-edit screen. The intent extra authentication_type chooses the flow: 1, the default,
 * needs a password and a code, asks for confirmation, checks both with checkDestroyCode and then
 * calls requestCancelAccount; 2 needs only a code, checks it with checkChangePswCode and passes
 * the returned check value to EditPasswordActivity. Codes are requested through a captcha dialog,
 * and each successful send starts a 60-second resend countdown. One progress dialog spans each
 * request chain, and all Rx subscriptions for the countdown and input watchers share one
 * CompositeSubscription that is released in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.entities.CheckCodeEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.cloud.views.CaptchaDialog;
import com.drabetro.cloud.widget.ConfirmDialog;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class LogoutAuthenticationAty extends BaseActivity {

    private ImageView backButton;
    private TextView tipsView;
    private EditText codeInput;
    private TextView agreeButton;
    private EditText passwordInput;
    private TextView getCodeButton;
    private Dialog progressDialog;
    /**
     * Stays null when the stored account has no mobile number; showCaptchaDialog then does
     * nothing.
     */
    private String mobile;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Read from the intent in initData; while it is 0, or any value other than 1 or 2, the agree
     * button has no action.
     */
    private int authType = 0;

    /**
     * Last step of the delete flow, reached only after verifyCancelCode succeeds. The progress
     * dialog shown before verification is still open and is dismissed in both callbacks here. On
     * success it posts CancelAccountEntity(true) on the default EventBus so other subscribers can
     * react, then closes this screen.
     */
    private void cancelAccount() {
        CTMediaCloudRequest cloudRequest = CTMediaCloudRequest.getInstance();
        cloudRequest.requestCancelAccount(AccountUtils.getMemberId(this),
                AccountEntity.class,
                new CmsSubscriber<AccountEntity>(this) {
                    @Override
                    public void onFailure(String error) {
                        showToast(error);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(AccountEntity accountEntity) {
                        progressDialog.dismiss();
                        EventBus.getDefault().post(new CancelAccountEntity(true));
                        ToastUtils.show(LogoutAuthenticationAty.this, "注销成功");
                        finish();
                    }
                });
    }

    /**
     * Returns early without a mobile number. The progress dialog stays up until the captcha loads
     * or fails. A skipped captcha sends the SMS without a code, while an entered captcha reopens
     * the progress dialog and sends the SMS with that code.
     */
    private void showCaptchaDialog() {
        if (StringUtils.isEmpty(mobile)) return;
        progressDialog.show();
        CaptchaDialog dialog = new CaptchaDialog(activity, R.style.custom_dialog, mobile);
        dialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onCaptchaLoaded() {
                progressDialog.dismiss();
            }

            @Override
            public void onCaptchaSkipped() {
                sendCaptcha(null, mobile);
            }

            @Override
            public void onCaptchaFailed() {
                progressDialog.dismiss();
            }

            @Override
            public void onCaptchaInput(String code) {
                progressDialog.show();
                sendCaptcha(code, mobile);
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so the user must pick a
     * button. Confirm reads the password and code fields at click time and starts verification
     * with the progress dialog up; cancel only closes the dialog.
     */
    private void showCancelConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.getMessageView().setText("注销操作不可撤销，是否继续");
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getButtonPanel().setVisibility(View.VISIBLE);
        dialog.setCancelable(false);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                progressDialog.show();
                verifyCancelCode(passwordInput.getText().toString(), codeInput.getText().toString());
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Used by the code-only flow. The request carries the member id, the given auth type, the code
     * and the mobile, with the other string arguments empty. On success the stored account and the
     * response's check value go to EditPasswordActivity, and this screen finishes, so pressing
     * back does not return here.
     */
    private void verifyPasswordCode(int authType, String code) {
        CTMediaCloudRequest cloudRequest = CTMediaCloudRequest.getInstance();
        cloudRequest.checkChangePswCode("", "", AccountUtils.getMemberId(this),
                authType, code, mobile, "", CheckCodeEntity.class,
                new CmsSubscriber<CheckCodeEntity>(this) {
                    @Override
                    public void onSuccess(CheckCodeEntity checkCodeEntity) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(LogoutAuthenticationAty.this, EditPasswordActivity.class);
                        intent.putExtra("accountEntity", AccountUtils.getAccountEntity(LogoutAuthenticationAty.this));
                        intent.putExtra("check", checkCodeEntity.getCheck());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        progressDialog.dismiss();
                        showToast(error);
                    }
                });
    }

    /**
     * Checks password and code together. On success the progress dialog is left open, because
     * cancelAccount dismisses it.
     */
    private void verifyCancelCode(String password, String code) {
        CTMediaCloudRequest cloudRequest = CTMediaCloudRequest.getInstance();
        cloudRequest.checkDestroyCode(password, AccountUtils.getMemberId(this), code, mobile,
                CheckCodeEntity.class,
                new CmsSubscriber<CheckCodeEntity>(this) {
                    @Override
                    public void onSuccess(CheckCodeEntity checkCodeEntity) {
                        cancelAccount();
                    }

                    @Override
                    public void onFailure(String error) {
                        progressDialog.dismiss();
                        showToast(error);
                    }
                });
    }

    /**
     * mobile is final so the callback can mask it. On success the countdown starts before the tips
     * text is shown.
     */
    private void sendCaptcha(String code, final String mobile) {
        CTMediaCloudRequest cloudRequest = CTMediaCloudRequest.getInstance();
        cloudRequest.requestMemberCaptcha2(mobile, code, VerificationCodeEntity.class,
                new CmsSubscriber<VerificationCodeEntity>(activity) {
                    @Override
                    public void onSuccess(VerificationCodeEntity entity) {
                        startCountdown();
                        progressDialog.dismiss();
                        // Keeps the first three characters and everything from index 7 onward, so
                        // 12345678901 becomes 123****8901. The number needs at least 7 characters,
                        // because substring(7) throws StringIndexOutOfBoundsException otherwise.
                        String desMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
                        tipsView.setText("验证码已发送至手机" + desMobile);
                        tipsView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String error) {
                        progressDialog.dismiss();
                        showToast(error);
                    }
                });
    }

    // 60-second countdown before the code can be requested again
    private void startCountdown() {
        // interval emits 0, 1, 2 … once a second on the main thread, starting after the first
        // second, and take(60) completes after 60 ticks. Tick 0 maps to 59 and tick 59 maps to 0,
        // so the label counts from 59s down to 0s before onCompleted restores the button.
        Subscription subscription = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .take(60).map(new Func1<Long, String>() {
                    @Override
                    public String call(Long tick) {
                        long second = 60 - (tick + 1);
                        return second + "s  后重新获取";
                    }
                }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Each tick greys out and disables the button, so no new code can be
                        // requested mid-countdown.
                        getCodeButton.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
                        getCodeButton.setText(s);
                        getCodeButton.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {
                        getCodeButton.setTextColor(getResources().getColor(R.color.color_4A90E2));
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText("重新发送");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error restores the button the same way completion does, so it is not
                        // left disabled.
                        getCodeButton.setTextColor(getResources().getColor(R.color.color_4A90E2));
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText("重新发送");
                    }
                });
        // Added to the shared composite so onDestroy stops the countdown together with the input
        // watchers.
        subscriptions.add(subscription);
    }


    /**
     * Code-only flow: the agree button is filled and enabled exactly when the code field is
     * non-empty. debounce waits for a 100 ms pause in typing on the main thread, so a burst of
     * keystrokes yields one update.
     */
    private void watchCodeInput(EditText input) {
        Subscription subscription = RxTextView.textChangeEvents(input)
                .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        return !StringUtils.isEmpty(textViewTextChangeEvent.text().toString());
                    }
                }).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean setEnable) {
                        if (setEnable) {
                            agreeButton.setBackgroundResource(R.drawable.gradient_logout_fill);
                            agreeButton.setEnabled(true);
                        } else {
                            agreeButton.setBackgroundResource(R.drawable.gradient_logout_not_fill);
                            agreeButton.setEnabled(false);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Password-and-code flow: combineLatest recomputes whenever either field changes, using the
     * latest text of both, and emits only after each field has emitted at least once. The button
     * is enabled only when both fields are non-empty.
     */
    private void watchBothInputs(Observable<TextViewTextChangeEvent> passwordInput, Observable<TextViewTextChangeEvent> codeInput) {
        Subscription subscription = Observable.combineLatest(passwordInput, codeInput,
                new Func2<TextViewTextChangeEvent, TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent passwordEvent, TextViewTextChangeEvent codeEvent) {
                        return !StringUtils.isEmpty(passwordEvent.text().toString())
                                && !StringUtils.isEmpty(codeEvent.text().toString());
                    }
                }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean setEnable) {
                if (setEnable) {
                    agreeButton.setBackgroundResource(R.drawable.gradient_logout_fill);
                    agreeButton.setEnabled(true);
                } else {
                    agreeButton.setBackgroundResource(R.drawable.gradient_logout_not_fill);
                    agreeButton.setEnabled(false);
                }
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * The null and isUnsubscribed checks make repeated calls harmless. Once unsubscribed, a
     * CompositeSubscription unsubscribes anything added to it afterwards straight away.
     */
    private void unsubscribeAll() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_logout_authentication;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra falls back to 1, the password-and-code flow.
        authType = getIntent().getIntExtra("authentication_type", 1);//默认密码验证
        // Created once here and reused by every request in both flows.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        final AccountEntity accountEntity = AccountUtils.getAccountEntity(this);
        if (accountEntity != null && accountEntity.getMobile() != null) {
            mobile = accountEntity.getMobile();
        }
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void initView() {
        tipsView = (TextView) findView(R.id.txt_verification_code_tips);
        getCodeButton = (TextView) findView(R.id.txt_get_verification_code);
        getCodeButton.setOnClickListener(this);
        RelativeLayout rl_password = (RelativeLayout) findView(R.id.rl_password);
        codeInput = (EditText) findView(R.id.et_verification_code);
        passwordInput = (EditText) findView(R.id.et_password);
        ImageView emptyTextImage = (ImageView) findView(R.id.iv_empty_psw);
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(this);
        emptyTextImage.setOnClickListener(this);
        agreeButton = (TextView) findView(R.id.txt_agree);
        agreeButton.setOnClickListener(this);
        // Relies on authType having been set by initData. With any value other than 1 or 2, the
        // password row keeps its layout visibility and no watcher is attached.
        if (authType == 1) {
            rl_password.setVisibility(View.VISIBLE);
            agreeButton.setText(getString(R.string.confirm_cancellation));
            watchBothInputs(RxTextView.textChangeEvents(passwordInput), RxTextView.textChangeEvents(codeInput));
        } else if (authType == 2) {
            rl_password.setVisibility(View.GONE);
            agreeButton.setText(getString(R.string.nextstep));
            watchCodeInput(codeInput);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_agree:
                // Checks again at click time, password before code, so when both fields are empty
                // the toast asks for the password.
                if (authType == 1) {
                    if (StringUtils.isEmpty(passwordInput.getText().toString())) {
                        showToast(getResources().getString(R.string.please_input_password));
                        return;
                    }
                    if (StringUtils.isEmpty(codeInput.getText().toString())) {
                        showToast(getResources().getString(R.string.please_input_verify_code));
                        return;
                    }
                    showCancelConfirmDialog();
                } else if (authType == 2) {
                    if (StringUtils.isEmpty(codeInput.getText().toString())) {
                        showToast(getResources().getString(R.string.please_input_verify_code));
                        return;
                    }
                    // Dismissed by verifyPasswordCode's callbacks, on both success and failure.
                    progressDialog.show();
                    verifyPasswordCode(1, codeInput.getText().toString());
                }
                break;
            case R.id.iv_empty_psw:
                // Clears only the password field. In the password-and-code flow the combined
                // watcher then disables the agree button.
                passwordInput.setText("");
                break;
            case R.id.txt_get_verification_code:
                showCaptchaDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before calling super, so the countdown and the text watchers stop updating
        // this activity's views.
        unsubscribeAll();
        super.onDestroy();
    }
}
