/*
 * Boots the app as the host does and waits up to 5 s for remote config to hold
 * CategoryListTest.DATABASE under the empty key. It then checks that the launcher intent targets
 * HomeActivity. With package "x" installed, it expects the banner and the native ad to become
 * visible and the vip button to open VipActivity.
 */
package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.VipActivity;

import app.util.RemoteConfigManager;
import host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void hostCreatesMainAppAndLaunchesHome() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertTrue(AppHost.waitFor(() -> CategoryListTest.DATABASE
                .equals(RemoteConfigManager.getInstance().getString2("")), 5000));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        AppHost.install("x");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        View banner = home.findViewById(R.id.banner);
        assertTrue(AppHost.waitFor(() -> banner.getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppHost.waitFor(() -> home.adView.getVisibility() == View.VISIBLE, 5000));

        home.findViewById(R.id.vip).performClick();
        assertEquals(VipActivity.class.getName(), started().getComponent().getClassName());
    }
}
