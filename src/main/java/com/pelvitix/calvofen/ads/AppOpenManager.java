/*
 * Holds at most one loaded ad in appOpenAd and shows it when the process comes to the foreground,
 * unless the current activity is a PayActivity. The constructor registers for per-activity
 * callbacks, which track currentActivity, and for process lifecycle events, where ON_START calls
 * showAdIfAllowed. An ad counts as available only if it exists and was loaded less than four hours
 * ago. When none is available, loadAdWithBackoff waits out a remotely configured delay measured
 * from the last load before calling loadAd, and isWaitingRetry stops a second delayed load from
 * being queued in the meantime.
 */
package com.pelvitix.calvofen.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.custom.PayActivity;
import com.pelvitix.calvofen.MainApp;

import d.d.b.c.b.d0.a;
import d.d.b.c.b.g_2;
import d.d.b.c.b.n;

import calvofen.core.StringCipher;
import app.util.RemoteConfigManager;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String TAG = StringCipher.decrypt("");
    private static String adUnitId = StringCipher.decrypt("");
    private a appOpenAd = null;
    private a.a_2 loadCallback;
    private long loadTime = 0;
    /**
     * Starts at 1 and is raised only in load callback b, after a successful load.
     * loadAdWithBackoff stops trying once it is above the remote limit.
     */
    private int loadAttempts = 1;
    public boolean isWaitingRetry = false;


    public void scheduleLoad() {
        loadAd();
    }

    /**
     * Static, so every instance shares this flag. It is set in content callback d and cleared in
     * a.
     */
    private static boolean isShowingAd = false;

    private Activity currentActivity;

    public AppOpenManager() {
        MainApp.getInstance().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private g_2 buildAdRequest() {
        return new g_2.a().e();
    }

    private void retryLoad() {
        loadAd();
    }

    /**
     * hours * 3600000 converts hours to ms, so 4 gives 14400000. While loadTime is still 0, the
     * difference is the whole epoch time, so the check fails.
     */
    private boolean wasLoadedWithin(long hours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long maxMiliseconds = hours * 3600000;
        return dateDifference < maxMiliseconds;
    }

    /**
     * The delay is the part of the backoff not yet used up since loadTime. With a 30 s backoff and
     * a load 12000 ms ago, backoffMillis is 30000 and loadAd is scheduled after 18000 ms. If
     * loadTime is 0 or the backoff has already passed, loadAd runs at once.
     */
    public void loadAdWithBackoff() {
        if (isWaitingRetry) {
            Log.e(TAG, StringCipher.decrypt(""));
            return;
        }

        if (!isAdAvailable() && loadAttempts <= RemoteConfigManager.getInstance().getLong(StringCipher.decrypt(""))) {
            long nowTimeMillis = System.currentTimeMillis();
            long backoffMillis = RemoteConfigManager.getInstance()
                    .getLong(StringCipher.decrypt("")) * 1000;
            if (loadTime != 0 && nowTimeMillis - loadTime < backoffMillis) {
                Log.e(TAG, StringCipher.decrypt("")  + loadAttempts);
                isWaitingRetry = true;
                MainApp.getInstance().runDelayed(this::loadAd, Math.abs(backoffMillis - (nowTimeMillis - loadTime)));
            } else {
                Log.e(TAG, StringCipher.decrypt("") + loadAttempts);
                loadAd();
            }
        }
    }

    /**
     * Clears isWaitingRetry first, so a delayed call reopens the gate even when it then returns
     * early. The ad unit id is read again from remote config on every call and replaces the static
     * value.
     */
    public void loadAd() {
        isWaitingRetry = false;
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new a.a_2() {
                    @Override
                    public void a(n loadAdError) {
                        Log.e(StringCipher.decrypt(""), loadAdError.toString());
                    }
                    @Override
                    public void b(a ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        loadAttempts++;
                        Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        isWaitingRetry = false;
                    }
                };
        g_2 request = buildAdRequest();
        adUnitId = RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""));
        a.e(
                MainApp.getInstance(), adUnitId, request,
                1, loadCallback);
    }

    public boolean isAdAvailable() {
        boolean wasLoadTimeLessThanNHoursAgo = wasLoadedWithin(4);
        return (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo;
    }

    public void showAdIfAllowed() {
        try {
            if (currentActivity != null && currentActivity instanceof PayActivity) {
                return;
            }
        } catch (Exception e) {
        }
        if (!isShowingAd && isAdAvailable()) {
            Log.d(TAG, StringCipher.decrypt(""));
            // a clears the ad and the showing flag, while b clears only the ad, and both start a
            // new load through loadAdWithBackoff. The callback is attached with g before j is
            // called with currentActivity.
            d.d.b.c.b.m contentCallback =
                    new d.d.b.c.b.m() {
                        @Override
                        public void a() {
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAdWithBackoff();
                        }

                        @Override
                        public void b(d.d.b.c.b.a adError) {
                            appOpenAd = null;
                            loadAdWithBackoff();
                        }

                        @Override
                        public void d() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.g(contentCallback);
            appOpenAd.j(currentActivity);
        } else {
            Log.d(TAG, StringCipher.decrypt(""));
            loadAdWithBackoff();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    /**
     * Clears currentActivity when any activity is destroyed, not only the current one, so it stays
     * null until the next start or resume.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAllowed();
        Log.e(TAG, StringCipher.decrypt(""));
    }
}
