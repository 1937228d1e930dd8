package com.yf.chatgpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yf.chatgpt.constant.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric with its backend as a MockWebServer on the loopback address that
 * the system property backend.url names (pom.xml), the address Config gives the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected MockWebServer server;
    protected App app;

    @Before
    public void startBackend() throws IOException {
        app = (App) RuntimeEnvironment.getApplication();
        installProviders(app);
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("backend.url")).getPort());
    }

    /** Creates the manifest's content providers, as Android does when the app starts and Robolectric doesn't. */
    @SuppressWarnings("unchecked")
    public static void installProviders(Application app) {
        try {
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopBackend() throws IOException {
        server.shutdown();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /**
     * Runs the main looper, advancing its clock by 100 ms a step, while the app waits on the
     * network, until done holds or 20 s of clock have passed.
     */
    public static boolean runUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /**
     * Grants what the activity asked for and hands it the answer, as the system does.
     *
     * @return the permissions that were asked for, or none
     */
    public static String[] grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return new String[0];
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The request was recorded as a started activity: the system's own dialog.
        shadowOf(activity).getNextStartedActivity();
        return request.requestedPermissions;
    }

    /**
     * Clicks once the last click on the view is past Config.CLICK_LIMIT: a throttled button drops
     * clicks within it, timed on RxJava's own thread in real time.
     */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(Config.CLICK_LIMIT + 50);
        view.performClick();
    }

    /** The text of the latest toast; utilcodex's ToastUtils shows it in a view of its own. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The message of the loading dialog that shows now, or null. */
    protected static String loadingMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.mMessageTv)).getText().toString();
    }
}
