/*
 * Robolectric tests for the account authentication screen. With type 1 it cancels the account;
 * with type 2 it checks an SMS code and then opens the password change. Before each test a member
 * is stored in the login preferences and a subscriber is registered on the default EventBus. The
 * rule gives each test a fresh stub, whose captchas, SMS codes and member records the tests read.
 * The helpers follow the screen's order: requestCode gets through the captcha dialog, type fills
 * the password and code, and confirmCancellation taps agree and then the confirm dialog.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.client.config.APPConfig;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.views.CaptchaDialog;
import com.drabetro.cloud.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bbnews.bengbufabu.R;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LogoutAuthenticationAtyTest {
    /**
     * This number is stored in the account and is also the key for the stub's captcha and SMS code
     * lookups. 138****0001 is its masked form on screen.
     */
    private static final String MOBILE = "13800000001";
    @Rule
    public final TestSupport.StubServerRule stubServer = new TestSupport.StubServerRule();
    private final Events events = new Events();

    /**
     * Collects each CancelAccountEntity posted while registered. EventBus finds the handler by its
     * onEvent name, so this public signature must stay.
     */
    public static class Events {
        final List<CancelAccountEntity> received = new ArrayList<>();

        public void onEvent(CancelAccountEntity event) {
            received.add(event);
        }
    }

    @Before
    public void signIn() {
        // commit() writes synchronously, so the account is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(APPConfig.LOGIN_SETTING, Context.MODE_PRIVATE).edit()
                .putString(AccountUtils.ACCOUNT, "{\"memberid\":\"1001\",\"mobile\":\"" + MOBILE + "\"}").commit();
        // Registered per test and unregistered in signOut, so received only holds events of the
        // running test.
        EventBus.getDefault().register(events);
    }

    @After
    public void signOut() {
        EventBus.getDefault().unregister(events);
    }

    private static LogoutAuthenticationAty launch(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoutAuthenticationAty.class)
                .putExtra("authentication_type", type);
        return Robolectric.buildActivity(LogoutAuthenticationAty.class, intent).setup().get();
    }

    private static TextView view(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Taps "get code", waits for the captcha dialog and confirms the given captcha in it. */
    private void requestCode(LogoutAuthenticationAty activity, String captcha) {
        view(activity, R.id.txt_get_verification_code).performClick();
        // The captcha dialog may not be showing right after the tap, so it is waited for.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        // A null captcha means the stub's real captcha for MOBILE is typed. Any other string is
        // typed as given, as in the wrong-captcha test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_captcha)).setText(captcha != null ? captcha : stubServer.stub.getCaptcha(MOBILE));
        // Counted before confirming, so a toast from this request ends the wait below even when
        // the tips stay hidden. A refusal is one such toast.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.btn_captcha_confirm).performClick();
        TextView tips = view(activity, R.id.txt_verification_code_tips);
        TestSupport.await(() -> tips.isShown() || ShadowToast.shownToastCount() > toasts);
        // One second of looper time passes on the countdown before the caller reads its label.
        idle(Duration.ofSeconds(1));
    }

    private static void type(LogoutAuthenticationAty activity, String password, String code) {
        view(activity, R.id.et_password).setText(password);
        view(activity, R.id.et_verification_code).setText(code);
        // Lets work posted by the text changes run, so the agree button's enabled state is current
        // when it is checked.
        idle(Duration.ofMillis(200));
    }

    private static void confirmCancellation(LogoutAuthenticationAty activity) {
        view(activity, R.id.txt_agree).performClick();
        // Throws ClassCastException if the latest dialog is not a ConfirmDialog.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getConfirmButton().performClick();
    }

    @Test
    public void cancelsTheAccountWithPasswordAndSmsCode() {
        LogoutAuthenticationAty activity = launch(1);
        requestCode(activity, null);
        assertEquals("验证码已发送至手机138****0001", view(activity, R.id.txt_verification_code_tips).getText().toString());
        assertEquals("59s  后重新获取", view(activity, R.id.txt_get_verification_code).getText().toString());
        assertFalse(view(activity, R.id.txt_get_verification_code).isEnabled());
        // Agree stays disabled while the password and code are empty.
        assertFalse(view(activity, R.id.txt_agree).isEnabled());

        type(activity, "abc123", stubServer.stub.getSmsCode(MOBILE));
        assertTrue(view(activity, R.id.txt_agree).isEnabled());
        confirmCancellation(activity);
        TestSupport.await(activity::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.received.size());
        assertTrue(events.received.get(0).isCancelled());
        // The stub's first member record must be marked cancelled on the server side, not only in
        // the app.
        assertTrue(stubServer.stub.getData().getJSONArray("members").getJSONObject(0).getBooleanValue("cancelled"));
    }

    @Test
    public void theCheckedCodeOpensThePasswordChange() {
        LogoutAuthenticationAty activity = launch(2);
        assertEquals(activity.getString(R.string.nextstep), view(activity, R.id.txt_agree).getText().toString());
        requestCode(activity, null);
        // In type 2 only the code counts: an empty password still enables the next step.
        type(activity, "", stubServer.stub.getSmsCode(MOBILE));
        assertTrue(view(activity, R.id.txt_agree).isEnabled());
        // No confirm dialog in this mode. The tap itself sends the check and finishes the screen.
        view(activity, R.id.txt_agree).performClick();
        TestSupport.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getStringExtra("check").isEmpty());
        assertEquals(MOBILE, ((AccountEntity) next.getSerializableExtra("accountEntity")).getMobile());
        EditPasswordActivity page = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
        assertEquals("138****0001", view(page, R.id.tvSummary).getText().toString());
    }

    @Test
    public void aWrongCaptchaSendsNoCode() {
        LogoutAuthenticationAty activity = launch(1);
        requestCode(activity, "wrong");
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(stubServer.stub.getSmsCode(MOBILE));
        assertTrue(view(activity, R.id.txt_get_verification_code).isEnabled());
    }

    @Test
    public void aWrongCodeOrPasswordIsRefusedAndACancelledMemberStaysRefused() {
        LogoutAuthenticationAty activity = launch(1);
        requestCode(activity, null);
        String code = stubServer.stub.getSmsCode(MOBILE);
        // Picks a code that surely differs from the real one: if the real code is 000000, 111111
        // is used instead.
        type(activity, "abc123", "000000".equals(code) ? "111111" : "000000");
        confirmCancellation(activity);
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, "nope", code);
        confirmCancellation(activity);
        TestSupport.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // The right pair finally cancels the member at the stub.
        type(activity, "abc123", code);
        confirmCancellation(activity);
        TestSupport.await(activity::isFinishing);
        LogoutAuthenticationAty again = launch(2);
        // A new screen's code request now fails for the cancelled member. requestCode's wait ends
        // through the toast, since the tips stay hidden.
        requestCode(again, null);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldIsToastedBeforeAnyRequest() {
        LogoutAuthenticationAty activity = launch(1);
        // Both fields are empty, so the password is asked for first. The code is asked for only
        // once a password is typed.
        view(activity, R.id.txt_agree).performClick();
        assertEquals(activity.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
        type(activity, "abc123", "");
        view(activity, R.id.txt_agree).performClick();
        assertEquals(activity.getString(R.string.please_input_verify_code), ShadowToast.getTextOfLatestToast());
        // No ConfirmDialog was opened. getLatestDialog may be null here, and instanceof treats
        // null as false.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void theCountdownEndsWithResend() {
        LogoutAuthenticationAty activity = launch(1);
        requestCode(activity, null);
        TextView getCode = view(activity, R.id.txt_get_verification_code);
        assertFalse(getCode.isEnabled());
        // An hour of looper time runs any countdown to its end without waiting in real time.
        idle(Duration.ofHours(1));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        // The code sent earlier is still held by the stub after the countdown.
        assertNotNull(stubServer.stub.getSmsCode(MOBILE));
    }
}
