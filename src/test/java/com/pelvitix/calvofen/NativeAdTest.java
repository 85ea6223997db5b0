/*
 * Checks that the native ad in a TemplateView appears on the home page and goes away once clicked.
 * It also checks that the reward page loads the ad only after the interval set in remote config
 * has passed since the stored ad time.
 */
package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.RewardActivity;

import host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NativeAdTest extends AppTest {

    @Test
    public void shownInTheTemplateWhenDueAndHiddenWhenClosed() throws Exception {
        HomeActivity home = startHome();
        assertTrue(AppHost.waitFor(() -> home.adView.getVisibility() == View.VISIBLE, 5000));
        home.adView.performClick();
        assertTrue(AppHost.waitFor(() -> home.adView.getVisibility() == View.GONE, 5000));
    }

    @Test
    public void notLoadedBeforeTheIntervalFromRemoteConfigHasPassed() throws Exception {
        remoteConfig("timed", "60");
        long now = System.currentTimeMillis();
        // With "timed" at 60, a stored time 59 minutes back is still inside the interval, so the
        // ad stays GONE. At 61 minutes back, below, the interval has passed and the ad must show.
        keepNativeAdTime(now - 59 * 60_000L);
        assertEquals(View.GONE, rewardPageAd().getVisibility());

        keepNativeAdTime(now - 61 * 60_000L);
        TemplateView ad = rewardPageAd();
        assertTrue(AppHost.waitFor(() -> ad.getVisibility() == View.VISIBLE, 5000));
    }

    private static TemplateView rewardPageAd() throws Exception {
        RewardActivity page = Robolectric.buildActivity(RewardActivity.class, new Intent().putExtra("", "25 coins"))
                .setup().get();
        // Runs the main looper for 200 ms with a condition that never holds, so posted work
        // finishes before the view is read; the false answer is ignored.
        AppHost.waitFor(() -> false, 200);
        return page.findViewById(R.id.my_template);
    }
}
