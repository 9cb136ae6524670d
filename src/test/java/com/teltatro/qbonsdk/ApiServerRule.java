package com.teltatro.qbonsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the API replacement (stubs/server) on a free port for each test and points the SDK's
 * client at it; helpers to wait for replies and to open the SDK as a host app does.
 */
public class ApiServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        System.setProperty("qbon.api.host", "http://127.0.0.1:" + ApiServer.start(0) + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    protected void after() {
        ApiServer.stop();
    }

    /**
     * Replies arrive on a background thread and are posted to the main looper: runs the looper
     * until the condition holds, for at most 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper for the given time, e.g. for the SDK's own delays.
     */
    public static void idleFor(long millis) throws Exception {
        for (long i = 0; i < millis; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Builds a host activity, lets the host's call start the SDK from it, and builds the
     * QbonActivity that call started.
     */
    public static QbonActivity open(HostCall call) throws Exception {
        return start(call).get();
    }

    /**
     * As open, but returns the QbonActivity's controller, e.g. to destroy it.
     */
    public static ActivityController<QbonActivity> start(HostCall call) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        call.open(host);
        Application application = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(QbonActivity.class, shadowOf(application).getNextStartedActivity()).setup();
    }

    /**
     * Waits until a fragment of the given class is the one showing, and returns it.
     */
    public static <T extends Fragment> T waitForScreen(final QbonActivity activity, final Class<T> screen) throws Exception {
        final Fragment[] shown = new Fragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This support library version returns null until the first fragment is added.
                if (activity.getSupportFragmentManager().getFragments() == null) {
                    return false;
                }
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment.isVisible() && fragment.getClass() == screen) {
                        shown[0] = fragment;
                        return true;
                    }
                }
                return false;
            }
        });
        return screen.cast(shown[0]);
    }

    /**
     * Waits until the latest dialog shows the given message, and returns it.
     */
    public static AlertDialog waitForDialog(final String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Restarts the API replacement on a free port with data.json as the edit changes it, e.g. to
     * list this SDK's version as disabled, and points the SDK's client at it.
     */
    public static void restartWith(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        System.setProperty("qbon.api.host", "http://127.0.0.1:" + ApiServer.start(0, new StringReader(data.toString())) + "/");
    }

    public interface HostCall {
        void open(Activity host);
    }
}
