/*
 * Starts the stub API server and launches, through Robolectric, whichever activity the app's
 * manifest marks as its launcher. It then waits for the activity's loading view to finish and
 * prints every text it finds on screen. The stub is stopped in finally, even when the launch
 * fails.
 */
package com.drabetro.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.drabetro.cloud.views.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmsstub.CmsStubServer;
import cn.bbnews.bengbufabu.R;

/**
 * The README's start command: the stub server on 127.0.0.1, the app pointed at it, the launcher
 * screen started as Android starts it, and the texts it shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // The port comes from the stub.port system property, or 0 when it is not set.
        CmsStubServer stub = TestSupport.startStub(Integer.getInteger("stub.port", 0));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup drives the activity through create, start and resume, as a real launch would.
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
            LoadingView loadingView = activity.findViewById(R.id.loading_view);
            // Waits until the screen's LoadingView leaves its loading state, so the launcher
            // layout must have a view with the id loading_view.
            TestSupport.await(() -> !loadingView.isLoading());
            TestSupport.await(() -> true);
            System.out.println("== " + screen.getSimpleName() + " (server " + stub.getBaseUrl() + ")");
            for (String text : TestSupport.shownTexts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
        } finally {
            stub.stop();
        }
    }
}
