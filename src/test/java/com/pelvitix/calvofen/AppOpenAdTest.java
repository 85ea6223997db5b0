/*
 * Tests the app-open ad path: AdManager's load after the unpaid billing check, its timed reload
 * and its attempt limit, and AppOpenManager's behaviour when the process returns to the
 * foreground. Remote config is switched between stub backend folders to set the values the ad code
 * reads. The main looper is advanced by hand, so timed reloads can be checked at exact points.
 * Private state, such as the loaded ad, the load time and the manager registered as a lifecycle
 * callback, is read and written by reflection through field and set.
 */
package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.custom.PayActivity;
import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.RewardActivity;
import com.pelvitix.calvofen.ads.AppOpenManager;

import calvofen.ads.AdManager;
import host.AppHost;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class AppOpenAdTest extends AppTest {

    static Object field(Object owner, String name) {
        return field(owner.getClass(), owner, name);
    }

    /**
     * Looks only at fields declared by exactly the given class, so an inherited field needs its
     * declaring class passed in, as appOpenManager does with Application. Any reflection failure
     * becomes an AssertionError that fails the test.
     */
    static Object field(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches only the owner's own class, so it cannot reach inherited fields.
     */
    static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * Null while AdManager holds no ad, so polling it shows loads and the ad being taken.
     */
    static Object loadedAd() {
        return field(AdManager.getInstance(), "appOpenAd");
    }

    /** Home after the billing check found no purchase, with the given remote config value. */
    static ActivityController<HomeActivity> homeUnpaid(String folder, String value) throws Exception {
        remoteConfig(folder, value);
        return launchHome();
    }

    @Test
    public void adManagerLoadsAfterBillingShowsOnARewardClickAndReloadsAfterTheTimeout() throws Exception {
        homeUnpaid("timed", "60");
        // Home starts the load by itself after the billing check; waitFor polls for up to 5000 ms.
        assertTrue(AppHost.waitFor(() -> loadedAd() != null, 5000));

        remoteConfig("", CategoryListTest.DATABASE);
        CategoryListTest.writeRewards(CategoryListTest.reward("25 coins", "t"));
        RecyclerView list = CategoryListTest.list(CategoryListTest.openCoins());
        remoteConfig("timed", "60");
        // The click on the first row's view with this id starts no activity and leaves no ad
        // loaded. No reload has happened by 30 simulated seconds; one is present once 61 have
        // passed (30 + 31), beyond the config value 60.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231054).performClick();
        assertNull(started());
        AppHost.waitFor(() -> false, 100);
        assertNull(loadedAd());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(loadedAd());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNotNull(loadedAd());
    }

    @Test
    public void noMoreLoadsOnceTheAttemptsAreUsedUp() throws Exception {
        ActivityController<HomeActivity> home = homeUnpaid("one", "1");
        assertTrue(AppHost.waitFor(() -> loadedAd() != null, 5000));
        // With the config value 1, showing the single ad leaves nothing loaded even after 5 more
        // simulated seconds.
        assertTrue(AdManager.getInstance().showAd(home.get()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(loadedAd());
    }

    /**
     * Finds the manager by scanning Application's private list of activity lifecycle callbacks.
     * Gives null until one has been registered.
     */
    static AppOpenManager appOpenManager() {
        for (Object callback : (List<?>) field(Application.class, RuntimeEnvironment.getApplication(),
                "mActivityLifecycleCallbacks")) {
            if (callback instanceof AppOpenManager) return (AppOpenManager) callback;
        }
        return null;
    }

    /** The process goes to the background and comes back with another activity in front. */
    static ActivityController<? extends Activity> restart(ActivityController<? extends Activity> front,
            Class<? extends Activity> next, Intent intent) {
        // Pauses and stops the front activity and lets 1 s of looper time pass in the background.
        // It then creates and starts the next activity and runs the pending looper tasks, so the
        // foreground callbacks fire before the caller checks anything.
        front.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<? extends Activity> started = Robolectric.buildActivity(next, intent).create().start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void appOpenManagerShowsAFreshAdOnProcessStartButNotOverPayActivityNorWhenOld() throws Exception {
        ActivityController<HomeActivity> home = homeUnpaid("timed", "60");
        AppOpenManager manager = appOpenManager();
        assertTrue(AppHost.waitFor(manager::isAdAvailable, 5000));
        Object ad = field(manager, "appOpenAd");

        // Returning with PayActivity in front keeps the same ad in place.
        ActivityController<? extends Activity> pay = restart(home, PayActivity.class,
                new Intent().putExtra("isonlycheck", true));
        assertSame(ad, field(manager, "appOpenAd"));

        keepNativeAdTime(System.currentTimeMillis());
        set(manager, "loadTime", System.currentTimeMillis() - 5 * 3600_000L);
        Intent reward = new Intent().putExtra("", "25 coins");
        ActivityController<? extends Activity> page = restart(pay, RewardActivity.class, reward);
        assertFalse(manager.isWaitingRetry);
        assertTrue(manager.isAdAvailable());
        assertNotSame(ad, field(manager, "appOpenAd"));

        // The following return leaves the manager waiting to retry and with no ad.
        ActivityController<? extends Activity> again = restart(page, RewardActivity.class, reward);
        assertTrue(manager.isWaitingRetry);
        assertFalse(manager.isAdAvailable());

        // While the rewards folder is served, 61 s pass without a new ad. Once timed/60 is served
        // again and there is another return, an ad becomes available.
        remoteConfig("rewards", "");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(manager.isAdAvailable());
        remoteConfig("timed", "60");
        restart(again, RewardActivity.class, reward);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(manager.isAdAvailable());
    }
}
