/*
 * Tests the home banner fed by BannerManager. Fetched ad JSON is kept in adsJson, two entries are
 * shown, and a click opens that ad's link. Other tests end the process and put a cache string
 * under the hidden prefs key. They then call initBanner directly while the none folder is served.
 * A valid cache is shown and outlives the failed fetch. Unreadable JSON is wiped and the banner
 * stays hidden.
 */
package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvitix.calvofen.activity.HomeActivity;
import com.youth.banner.Banner;

import app.banner.BannerManager;
import app.util.PrefsManager;
import host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BannerTest extends AppTest {

    @Test
    public void adsFetchedCachedShownAndClickedOpenTheirLink() throws Exception {
        HomeActivity home = startHome();
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        assertTrue(AppHost.waitFor(() -> banner.getVisibility() == View.VISIBLE, 5000));
        // The served ads reach the banner as two entries.
        assertEquals(2, banner.getRealCount());
        assertTrue(BannerManager.getInstance().adsJson.contains("Spin the wheel"));

        BannerManager.getInstance().onBannerClick(1);
        assertEquals("https://rewards.example/spin", started().getDataString());
    }

    @Test
    public void cacheRestoredOnStartAndKeptWhenTheFetchFails() throws Exception {
        HomeActivity home = startHome();
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        assertTrue(AppHost.waitFor(() -> banner.getVisibility() == View.VISIBLE, 5000));
        String cached = BannerManager.getInstance().adsJson;

        AppHost.serve("none");
        AppHost.endProcess();
        PrefsManager.getInstance().putString("", cached);
        BannerManager.getInstance().initBanner(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A half-second wait lets the failed fetch finish before the test checks that the cache
        // was not overwritten.
        AppHost.waitFor(() -> false, 500);
        assertEquals(cached, PrefsManager.getInstance().getString(""));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void badCacheClearedAndAdsOfMissingPackagesLeftOut() throws Exception {
        // Built without launchHome's package install, so adsJson fills but the banner stays GONE.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        assertTrue(AppHost.waitFor(() -> !BannerManager.getInstance().adsJson.isEmpty(), 5000));
        assertEquals(View.GONE, banner.getVisibility());

        AppHost.serve("none");
        AppHost.endProcess();
        PrefsManager.getInstance().putString("", "{not json");
        BannerManager.getInstance().initBanner(banner);
        assertEquals("", PrefsManager.getInstance().getString(""));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
