/*
 * Checks that each APPConfig URL getter builds on the domain of the server stored in shared
 * preferences. The test first runs with the LOCAL_DOMAIN it sets and no server stored. It then
 * stores PRE_RELEASE, EXPERIENCE and DEMO in turn and expects each getter to switch to that
 * server's domain constants.
 */
package com.drabetro.client;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drabetro.client.config.APPConfig;
import com.drabetro.client.utils.SwitchServerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerUrlTest {

    /**
     * Writes the choice with commit rather than apply, so it is stored before the next getter
     * reads it.
     */
    private static void choose(Context context, int server) {
        context.getSharedPreferences(SwitchServerUtils.SERVER_SETTING, Context.MODE_PRIVATE)
                .edit().putInt(SwitchServerUtils.SERVER_TYPE, server).commit();
    }

    @Test
    public void everyUrlIsBuiltOnTheChosenServersDomain() {
        Context context = RuntimeEnvironment.getApplication();
        APPConfig.LOCAL_DOMAIN = "https://api.test.example";
        assertEquals(APPConfig.LOCAL_DOMAIN + "/peony/v3/captcha/v2/play", APPConfig.getCaptchaVcodeUrl(context));
        assertEquals(APPConfig.H5_DOMAIN + "/davmu/agreement/privacy_policy", APPConfig.getPrivacyUrl(context));
        assertEquals(APPConfig.UPLOAD_DOMAIN + "/cape/v1/upload/", APPConfig.getUploadServer(context));
        // The socket URL is expected to be the domain set above with its https scheme replaced by
        // wss.
        assertEquals("wss://api.test.example/connection/websocket", APPConfig.getLiveWebSocketUrl(context));

        choose(context, SwitchServerUtils.PRE_RELEASE);
        assertEquals(APPConfig.LOCAL_DOMAIN_PRE_RELEASE + "/peony/v3/captcha/v2/play", APPConfig.getCaptchaVcodeUrl(context));
        assertEquals(APPConfig.H5_DOMAIN_PRE_RELEASE + "/davmu/invite", APPConfig.getInviteUrl(context));
        assertEquals(APPConfig.UPLOAD_DOMAIN_PRE_RELEASE + "/maple/v1/upload/", APPConfig.getReportUploadServer(context));

        choose(context, SwitchServerUtils.EXPERIENCE);
        assertEquals(APPConfig.H5_DOMAIN_EXPERIENCE + "/davmu/nav", APPConfig.getServiceUrl(context));
        // For EXPERIENCE the expected socket host is a fixed value, not one derived from
        // LOCAL_DOMAIN.
        assertEquals("wss://api2-x.beta.example/connection/websocket", APPConfig.getLiveWebSocketUrl(context));

        choose(context, SwitchServerUtils.DEMO);
        assertEquals(APPConfig.LOCAL_DOMAIN_DEMO + "/peony/v3/captcha/v2/play", APPConfig.getCaptchaVcodeUrl(context));
        assertEquals(APPConfig.UPLOAD_DOMAIN_DEMO + "/cape/v1/upload/", APPConfig.getUploadServer(context));
    }
}
