/*
 * Sends CTMediaCloudRequest's department-list request through a CmsSubscriber and checks which
 * callback fires. Each test points APPConfig's static domains at a CmsStubServer, at a missing
 * path under it, or at a free port where nothing listens. It then blocks until either callback
 * sets answered. The server type stored in SwitchServerUtils' shared preferences picks which
 * domain is used, and any stub a test started is stopped after that test.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.drabetro.client.config.APPConfig;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.entities.DepartmentListEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmsstub.CmsStubServer;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CmsStubServer stub;
    private Object result;
    private String error;
    /**
     * TestSupport.await polls this flag, and both callbacks set it, so a failure also ends the
     * wait.
     */
    private boolean answered;

    @After
    public void stopStub() {
        if (stub != null) {
            stub.stop();
        }
    }

    private void requestDepartments() {
        CTMediaCloudRequest.getInstance().requestDepartmentList(DepartmentListEntity.class,
                new CmsSubscriber<DepartmentListEntity>(context) {
                    @Override
                    public void onSuccess(DepartmentListEntity entity) {
                        result = entity;
                        answered = true;
                    }

                    @Override
                    public void onFailure(String message) {
                        error = message;
                        answered = true;
                    }
                });
        TestSupport.await(() -> answered);
    }

    @Test
    public void theChosenServersApiDomainIsAsked() throws Exception {
        stub = TestSupport.startStub(0);
        // LOCAL_DOMAIN gets a port with no listener, so the request can only succeed if the DEMO
        // domain chosen below is used.
        APPConfig.LOCAL_DOMAIN = "http://127.0.0.1:" + TestSupport.freePort();
        APPConfig.LOCAL_DOMAIN_DEMO = stub.getBaseUrl();
        context.getSharedPreferences(SwitchServerUtils.SERVER_SETTING, Context.MODE_PRIVATE)
                .edit().putInt(SwitchServerUtils.SERVER_TYPE, SwitchServerUtils.DEMO).commit();
        requestDepartments();
        assertNull(error);
        // 7 must match the departments array in the data the stub was started with.
        assertEquals(7, ((DepartmentListEntity) result).getLists().size());
    }

    @Test
    public void aFalseStateGivesItsMessage() throws Exception {
        stub = TestSupport.startStub(0);
        // With /gone in front, every API path is unknown to the stub, which answers 404 with state
        // false and "no such API: " plus the full path. That message must reach onFailure
        // unchanged.
        APPConfig.LOCAL_DOMAIN = stub.getBaseUrl() + "/gone";
        requestDepartments();
        assertNull(result);
        assertEquals("no such API: /gone/api/consult/department/list", error);
    }

    @Test
    public void anUnreachableServerFails() throws Exception {
        // No stub is started, so stub stays null and stopStub skips it, and the connection to the
        // free port fails.
        APPConfig.LOCAL_DOMAIN = "http://127.0.0.1:" + TestSupport.freePort();
        requestDepartments();
        assertNull(result);
        assertNotNull(error);
    }
}
