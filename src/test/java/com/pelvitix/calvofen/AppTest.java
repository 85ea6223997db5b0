package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.pelvitix.calvofen.activity.HomeActivity;

import app.util.PrefsManager;
import app.util.RemoteConfigManager;
import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Each test is one process of the app on the host, with the backend replacement serving. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.serve("");
    }

    @Before
    public void startProcess() throws Exception {
        AppHost.startProcess();
    }

    @After
    public void endProcess() throws Exception {
        AppHost.serve("");
        AppHost.endProcess();
        BillingClient.clearOwnedPurchases();
    }

    /**
     * The launcher activity, with the package that stubs/backend's ads depend on installed, as
     * after a fresh install: the hidden prefs keys are one key (README), which Home reads first as
     * the banner cache and then as the native-ad time, so it starts only while that key is unset.
     */
    static ActivityController<HomeActivity> launchHome() {
        AppHost.install("x");
        PrefsManager.getInstance().editor.remove("").commit();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    static HomeActivity startHome() {
        return launchHome().get();
    }

    /**
     * All hidden prefs keys are one key (README); the screens read it as the last native-ad time,
     * so a run keeps a time there before opening one.
     */
    static void keepNativeAdTime(long time) {
        PrefsManager.getInstance().putLong("", time);
    }

    /** Serves another folder of stubs/backend and fetches remote config again. */
    static void remoteConfig(String folder, String value) throws Exception {
        // the start's own fetch, still under way on a cold host, would land after this one
        AppHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("remote-config-fetch")), 5000);
        AppHost.serve(folder);
        RemoteConfigManager.getInstance().fetchConfig();
        assertTrue(AppHost.waitFor(() -> value.equals(RemoteConfigManager.getInstance().getString2("")), 5000));
    }

    /** Opens the activity that the app started, as Android would. */
    static <T extends Activity> T opened(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
