package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.VipActivity;

import app.util.RemoteConfigManager;
import host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.serve("");
    }

    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void hostCreatesMainAppAndLaunchesHome() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertTrue(AppHost.waitFor(() -> "https://calvofen-rewards.firebaseio.com"
                .equals(RemoteConfigManager.getInstance().getString2("")), 5000));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        AppHost.install("x");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        View banner = home.findViewById(R.id.banner);
        assertTrue(AppHost.waitFor(() -> banner.getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppHost.waitFor(() -> home.adView.getVisibility() == View.VISIBLE, 5000));

        home.findViewById(R.id.vip).performClick();
        assertEquals(VipActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
