/*
 * Keeps at most one loaded app-open ad and reloads it under a remote-config attempt limit and
 * cool-down. init registers onConsentResult with r.f, and a non-null result calls loadAdIfAllowed.
 * That method either loads at once or schedules loadAd on MainApp after the remaining cool-down. A
 * successful load stores the ad, stamps the time and counts an attempt. The ad's listener then
 * clears the held ad and asks for another, while showAd displays the held ad and reports whether
 * it did.
 */
package calvofen.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelvitix.calvofen.MainApp;
import com.pelvitix.calvofen.ads.AppOpenManager;

import calvofen.core.StringCipher;
import app.util.RemoteConfigManager;

import d.d.b.c.b.g_2;
import d.d.b.c.b.j0.a;
import d.d.b.c.b.j0.b;
import d.d.b.c.b.m;
import d.d.b.c.b.n;
import d.d.b.c.b.r;

public class AdManager {
    private static final String TAG = StringCipher.decrypt("");
    private static volatile AdManager instance;
    private a appOpenAd;
    private long lastLoadTime = 0;
    private int loadAttempts = 1;

    /**
     * These static setters take the instance explicitly so that the anonymous callbacks in loadAd
     * can update its fields.
     */
    public static a setAppOpenAd(AdManager instance, a appOpenAd) {
        instance.appOpenAd = appOpenAd;
        return instance.appOpenAd;
    }

    public static long setLastLoadTime(AdManager instance, long lastLoadTime) {
        instance.lastLoadTime = lastLoadTime;
        return instance.lastLoadTime;
    }

    /**
     * Post-increment returns the old count. loadAttempts starts at 1 and rises only after a
     * successful load.
     */
    public static int incrementLoadAttempts(AdManager instance) {
        return instance.loadAttempts++;
    }

    public static void triggerLoad(AdManager instance) {
        instance.loadAdIfAllowed();
    }

    private void loadAd() {
        g_2 request = new g_2.a().e();
        String appOpenAdUnitId = RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""));
        a.e(MainApp.getInstance(), appOpenAdUnitId, request, new b() {
            @Override
            public void a(@NonNull n error) {
                Log.e(StringCipher.decrypt(""), error.d());
                // A failed load only clears the ad; nothing here schedules a retry.
                AdManager.setAppOpenAd(AdManager.this, null);
            }

            @Override
            public void b(@NonNull a appOpenAd) {
                AdManager.setAppOpenAd(AdManager.this, appOpenAd);
                AdManager.setLastLoadTime(AdManager.this, System.currentTimeMillis());
                AdManager.incrementLoadAttempts(AdManager.this);

                appOpenAd.f(new m() {
                    @Override
                    public void a() {
                        // Both this callback and the error callback below clear the ad before
                        // calling loadAdIfAllowed, because that method returns early while an ad
                        // is held.
                        AdManager.setAppOpenAd(AdManager.this, null);
                        Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        AdManager.triggerLoad(AdManager.this);
                    }

                    @Override
                    public void b(@NonNull d.d.b.c.b.a adError) {
                        AdManager.setAppOpenAd(AdManager.this, null);
                        Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        AdManager.triggerLoad(AdManager.this);
                    }

                    @Override
                    public void d() {
                        Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    }
                });
            }
        });
    }

    private void loadAdIfAllowed() {
        if (appOpenAd != null) {
            return;
        }

        // Loading stops once the count passes the remote limit. For example, with a limit of 3 the
        // third success raises the count to 4, and no further loads happen.
        if (loadAttempts > RemoteConfigManager.getInstance().getLong(StringCipher.decrypt(""))) return;

        long currentTs = System.currentTimeMillis();
        long timeoutMs = RemoteConfigManager.getInstance().getLong(StringCipher.decrypt("")) * 1000L; // milliseconds

        // Within the cool-down, only the remaining time is waited. With a 30 s setting (30000 ms)
        // and 10000 ms elapsed, loadAd runs after 20000 ms. A zero lastLoadTime means no ad has
        // loaded yet, so loading starts at once.
        if ((lastLoadTime != 0) && (currentTs - lastLoadTime < timeoutMs)) {
            MainApp.getInstance().runDelayed(() -> { loadAd(); }, Math.abs(timeoutMs - (currentTs - lastLoadTime)));
        }
        else {
            loadAd();
        }
    }

    /** Return a singleton instance. */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls loadAd directly, skipping the held-ad check, the attempt limit and the cool-down.
     */
    private void reloadAd() {
        loadAd();
    }

    private void onConsentResult(d.d.b.c.b.h0.b consent) {
        if (consent != null) {
            loadAdIfAllowed();
        }
    }

    public void init() {
        r.f(MainApp.getInstance(), this::onConsentResult);

        // Initialize AppOpenManager.
        new AppOpenManager();
    }

    /**
     * Show the ad, if one is loaded.
     *
     * @param activity the activity  to show the ad.
     * @return true if an ad was loaded and shown
     */
    public boolean showAd(Activity activity) {
        // The ad stays held after it is shown; only the listener callbacks set in loadAd clear it.
        if (appOpenAd != null) {
            appOpenAd.i(activity);
            return true;
        }
        return false;
    }

}
