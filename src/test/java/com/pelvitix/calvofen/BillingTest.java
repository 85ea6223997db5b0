/*
 * Tests the purchase screens against the BillingClient replacement, whose owned purchases the
 * tests record and clear. openVip reaches VipActivity from an unpaid home. The tests then check
 * the plan buttons, and that a recorded subscription makes both the screen and BillingManager
 * premium. They also check PayActivity's result code and pinfo extra when a purchase is owned,
 * when none is and when billing is not ready in time.
 */
package com.pelvitix.calvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.custom.PayActivity;
import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.VipActivity;

import app.util.PrefsManager;
import app.util.RemoteConfigManager;
import calvofen.billing.BillingManager;
import host.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends AppTest {

    /** Home without the ads config, whose cache would take the hidden prefs key that VIP reads. */
    static VipActivity openVip() throws Exception {
        AppHost.serve("none");
        HomeActivity home = startHome();
        // The app-open manager showing up means the unpaid check has run and started ads, so
        // isPremium is settled when it is read.
        assertTrue(AppHost.waitFor(() -> AppOpenAdTest.appOpenManager() != null, 5000));
        assertFalse(BillingManager.getInstance().isPremium());
        home.findViewById(R.id.vip).performClick();
        return opened(VipActivity.class);
    }

    @Test
    public void unpaidCheckStartsAdsAndTheVipScreenOffersItsPlans() throws Exception {
        VipActivity vip = openVip();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.looksLikeUnlocked).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.vip_status).getVisibility());
        // The monthly button shows the same remote config value that getString2 returns to the
        // test.
        assertEquals(RemoteConfigManager.getInstance().getString2(""),
                ((TextView) vip.findViewById(R.id.monthly_button)).getText().toString());

        vip.findViewById(R.id.monthly_button).performClick();
        // Choosing monthly and subscribing with nothing owned leaves the user not premium.
        vip.findViewById(R.id.subscribe_button).performClick();
        AppHost.waitFor(() -> false, 100);
        assertFalse(BillingManager.getInstance().isPremium());

        vip.findViewById(R.id.help_button).performClick();
        assertNotNull(started());
        vip.findViewById(R.id.close_Button).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void flowOfAnOwnedPlanRechecksPurchasesAndTheVipScreenTurnsPremium() throws Exception {
        VipActivity vip = openVip();
        // The subscription is recorded under the configured product before the yearly flow, so the
        // recheck finds it and vip_status appears within 5 s.
        BillingClient.recordOwnedPurchase(BillingClient.SkuType.SUBS, RemoteConfigManager.getInstance().getString2(""));
        vip.findViewById(R.id.yearly_subscribe_button).performClick();
        assertTrue(AppHost.waitFor(() -> vip.findViewById(R.id.vip_status).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, vip.findViewById(R.id.looksLikeUnlocked).getVisibility());
        assertTrue(BillingManager.getInstance().isPremium());
    }

    static Activity pay(Intent extras) throws Exception {
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), PayActivity.class);
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // PayActivity finishes by itself; the 8000 ms allows for its wait on billing.
        assertTrue(AppHost.waitFor(pay::isFinishing, 8000));
        return pay;
    }

    @Test
    public void payActivityReturnsTheOwnedPurchaseWithOrWithoutAllPurchases() throws Exception {
        BillingClient.recordOwnedPurchase(BillingClient.SkuType.INAPP, "coins_pack");
        // With tag_isgetall, pinfo carries the product id and the PURCHASED name. It also carries
        // purchaseToken followed by an escaped quote, which shows JSON nested inside a string.
        Activity all = pay(new Intent().putExtra("subname", "coins_pack").putExtra("isonetime", true)
                .putExtra("tag_isgetall", true));
        assertEquals(PayActivity.EventCode.CMD_PAYVIP_RESULT, Shadows.shadowOf(all).getResultCode());
        String json = Shadows.shadowOf(all).getResultIntent().getStringExtra("pinfo");
        assertTrue(json, json.contains("\"productId\":\"coins_pack\"") && json.contains("PURCHASED"));
        assertTrue(json, json.contains("purchaseToken\\\""));

        // Without tag_isgetall, the result still carries an empty developerPayload field.
        Activity one = pay(new Intent().putExtra("subname", "coins_pack").putExtra("isonetime", true));
        json = Shadows.shadowOf(one).getResultIntent().getStringExtra("pinfo");
        assertTrue(json, json.contains("\"developerPayload\":\"\""));

        BillingClient.clearOwnedPurchases();
        // With nothing owned, a check-only run ends with RESULT_NO_DATA and no result intent.
        Activity none = pay(new Intent().putExtra("isonlycheck", true));
        assertEquals(PayActivity.ResultCode.RESULT_NO_DATA, Shadows.shadowOf(none).getResultCode());
        assertNull(Shadows.shadowOf(none).getResultIntent());
    }

    @Test
    public void billingNotReadyWithinTheWaitShowsProgressThenAToastAndNoData() throws Exception {
        ((MainApp) RuntimeEnvironment.getApplication()).isChecking = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("isonlycheck", true);
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(AppHost.waitFor(pay::isFinishing, 5500));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppHost.waitFor(pay::isFinishing, 3000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(PayActivity.ResultCode.RESULT_NO_DATA, Shadows.shadowOf(pay).getResultCode());
        // After the timeout, the flag under the hidden prefs key stays false.
        assertFalse(PrefsManager.getInstance().getBoolean(""));
    }
}
