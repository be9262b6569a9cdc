/*
 * Helpers for the Robolectric screen tests. startStub runs the stub server on a port and writes
 * its base URL into the static APPConfig.LOCAL_DOMAIN, so the app in the whole process uses the
 * last started stub. A test launches a screen, calls await to pump the main looper until the
 * loaded state shows, and then reads the result with shownTexts or findText. goOffline and
 * freePort set up the failure paths: no network, or a domain where nothing listens yet.
 */
package com.drabetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.client.config.APPConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cmsstub.CmsStubServer;

/** Starts the stub server with fresh data, waits for answers, reads what a screen shows. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub (any free port, the app pointed at it) before each test and stops it after. */
    public static class StubServerRule extends ExternalResource {
        public CmsStubServer stub;

        @Override
        protected void before() throws IOException {
            stub = startStub(0);
        }

        @Override
        protected void after() {
            stub.stop();
        }
    }

    /** The stub on the given port (0: any free one), with the app pointed at it. */
    public static CmsStubServer startStub(int port) throws IOException {
        // Port 0 lets the system choose any free port.
        CmsStubServer stub = new CmsStubServer(port, CmsStubServer.loadData("stubs/cms-data.json"));
        stub.start();
        // The tests that first set an unreachable domain by hand later start the stub on that same
        // port, and this line writes the matching URL back.
        APPConfig.LOCAL_DOMAIN = stub.getBaseUrl();
        return stub;
    }

    /** The device loses its network. */
    public static void goOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Binds a system-chosen port and closes it again, so the port was free at that moment. A test
     * can point the app there while nothing listens and start the stub on it later.
     */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Runs the main looper, its clock 50 ms on a turn, until the condition holds (the answers of
     * the client arrive there).
     */
    public static void await(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, not looper time. Each turn moves the looper clock 50
        // ms and then sleeps 10 ms, so work on other threads can finish and post its result.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews below root, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The shown view below root whose text is the given one. */
    public static View findText(View root, String text) {
        // Walks depth-first, children in index order, and returns the first match. It returns null
        // when no visible TextView has exactly this text. contentEquals compares the characters,
        // so styled text still matches.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // GONE and INVISIBLE both end the walk here, so nothing inside a hidden container is
        // reported. Only root and the views below it are checked, not root's parents.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
