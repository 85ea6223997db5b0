/*
 * Connects to the billing library, buys products or subscriptions, and records whether any
 * purchase is owned. initBilling stores the activity, callback and SKU lists and connects, after
 * which onAcknowledged marks the manager ready and opens the lock. startPurchase and startVerify
 * act at once when ready. Otherwise they show a progress dialog and start a thread that waits up
 * to five seconds on the lock, then returns to the UI thread to dismiss the dialog and either
 * proceed or report failure. checkExistingPurchases stores the outcome through notifyResult and
 * starts ads when nothing is owned.
 */
package calvofen.billing;

import android.app.Activity;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelvitix.calvofen.MainApp;

import calvofen.core.StringCipher;
import calvofen.ads.AdManager;
import app.billing.listener.BillingCallbacks;
import app.billing.listener.PurchaseListener;
import app.util.Logger;
import app.util.PrefsManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class BillingManager extends PurchaseListener {
    public interface PurchaseCallback {
        void onResult(boolean ok);
    }

    private static final String TAG = StringCipher.decrypt("");
    private Activity activity;
    /**
     * The callback is shared by all flows: initBilling, startPurchase and startVerify each
     * overwrite it, so only the latest caller hears the result.
     */
    public PurchaseCallback callback;
    /**
     * Set only in onAcknowledged and never reset. The waiting threads read it after the lock opens
     * or the wait times out.
     */
    private boolean ready = false;
    /**
     * Starts closed and is opened in onAcknowledged, after which block returns immediately for
     * every later waiter.
     */
    private ConditionVariable lock = new ConditionVariable();

    private static volatile BillingManager instance;

    /**
     * Null until initBilling runs, so every path that reaches checkExistingPurchases or
     * launchPurchaseFlow needs initBilling called first.
     */
    public BillingCallbacks billingClient;

    /** Return a singleton instance. */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * These four subscription ids and the 24 product ids below are passed to
     * BillingCallbacks.setSkuIds in initBilling.
     */
    private String[] getSubscriptionIds() {
        return new String[] {
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        };
    }

    private String[] getProductIds() {
        return new String[] {
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        };
    }

    /**
     * Stores the outcome in PrefsManager before the callback runs. A null callback only skips the
     * notification.
     */
    public void notifyResult(boolean success) {
        PrefsManager.getInstance().putBoolean(StringCipher.decrypt(""), success);
        if (callback != null) callback.onResult(success);
    }

    @Override
    public void onSubscriptionChecked(
            @NonNull BillingCallbacks.ProductType productType, boolean is_premium
    ) {
        Logger.debug(TAG, StringCipher.decrypt(""));
        // Posts the same StatusEvent(101, 3) that the other result codes and the not-ready paths
        // post.
        org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(101, 3));
    }

    @Override
    public void onResultWithCode(
            @NonNull BillingCallbacks.ProductType productType, int responseCode, boolean isConsume
    ) {
        Logger.debug(TAG, StringCipher.decrypt("") + responseCode);
        // An already-owned item re-reads purchases instead of reporting an error, so the owned
        // state still gets recorded.
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            checkExistingPurchases();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(101, 3));
        }
    }

    @Override
    public boolean isPurchaseValid(@NonNull Purchase purchase, boolean isConsume) {
        // Only a PURCHASED state triggers a recheck, and the method returns false for every
        // purchase.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            checkExistingPurchases();
        }
        return false;
    }

    @Override
    public void onAcknowledged(boolean isConsume) {
        Logger.debug(TAG, StringCipher.decrypt(""));
        // Order matters: ready is set before the lock opens, so threads woken by open see the
        // ready state.
        ready = true;
        lock.open();
        checkExistingPurchases();
    }

    private void checkExistingPurchases() {
        // Uses the activity stored by initBilling, not the one passed to a start call. In-app
        // purchases are checked first and subscriptions only when there are none; either non-empty
        // list gives true.
        List<Purchase> inap = billingClient.getInAppPurchases(activity);
        if ((inap != null) && (inap.size() > 0)) {
            Logger.debug(TAG, StringCipher.decrypt(""));
        } else {
            List<Purchase> subs = billingClient.getSubscriptionPurchases(activity);
            if ((subs != null) && (subs.size() > 0)) {
                Logger.debug(TAG, StringCipher.decrypt(""));
            } else {
                // With nothing owned, the result is false and the ad manager is initialised, so
                // ads start only when no purchase is found.
                notifyResult(false);
                AdManager.getInstance().init();
                return;
            }
        }
        notifyResult(true);
    }

    private void launchPurchaseFlow(
            Activity activity, String skuId, boolean is_subs
    ) {
        Logger.debug(TAG, StringCipher.decrypt("") + skuId + StringCipher.decrypt("") + is_subs);
        // is_subs chooses subscribe over purchase for the same sku id.
        if (is_subs) {
            billingClient.subscribe(activity, skuId);
        } else {
            billingClient.purchase(activity, skuId);
        }
    }


    public void startPurchase(
            Activity _activity, KProgressHUD dialog, String skuId, boolean is_subs, PurchaseCallback cb
    ) {
        Logger.debug(TAG, StringCipher.decrypt("") + skuId + StringCipher.decrypt("") + is_subs);

        this.callback = cb;
        // When billing is ready, the flow starts synchronously and no dialog or thread is used.
        if (true == ready) {
            launchPurchaseFlow(_activity, skuId, is_subs);
            return;
        }

        // A null dialog is replaced by a new one for this activity. Either way it is restyled and
        // shown if hidden, and any exception from show is ignored.
        if (dialog == null) {
            dialog = new KProgressHUD(_activity);
        }
        dialog
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(_activity.getString(2131624077))
                .setDetailsLabel(_activity.getString(2131624076))
                .setCancellable(true)
                .setDimAmount(0.5f)
                .setAnimationSpeed(2);
        try {
            if (!dialog.isShowing()) {
                Logger.debug(TAG, StringCipher.decrypt(""));
                dialog.show();
            }
        } catch (Throwable ex) {}

        // Non-blocking wait.
        KProgressHUD pgDlg = dialog;
        // The weak reference lets the activity be collected while the thread waits; the thread
        // then skips the UI step if the activity is gone.
        WeakReference wr = new WeakReference<Activity>(_activity);
        new Thread(() -> {
            BillingManager.this.waitAndPurchase( wr, pgDlg, skuId, is_subs);
        }).start();
    }

    /**
     * Runs on the UI thread after the wait: it dismisses the dialog, then re-reads purchases if
     * ready, or otherwise calls show on the result of c_2.s and posts StatusEvent(101, 3).
     */
    private void verifyOnUiThread( KProgressHUD dialog ) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                Logger.debug(TAG, StringCipher.decrypt(""));
                dialog.dismiss();
            }
        }
        if (true == ready) {
            checkExistingPurchases();
        } else {
            e.a.a.c_2.s(MainApp.getInstance(),
                    StringCipher.decrypt("")).show();
            org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(101, 3));
        }
    }

    private void waitAndVerify(
            WeakReference wr, KProgressHUD pgDlg
    ) {
        // Wait up to five seconds for billing setup.
        lock.block(5000);
        // If the wait timed out, ready is still false and verifyOnUiThread reports failure. If the
        // activity is finishing or destroyed, no UI step runs at all.
        Activity activity = (Activity)wr.get();
        if ((activity != null) && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                BillingManager.this.verifyOnUiThread(pgDlg);
            });
        }
    }


    private void purchaseOnUiThread(
            KProgressHUD dialog, Activity _activity, String skuId, boolean is_subs
    ) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (true == ready) {
            launchPurchaseFlow(_activity, skuId, is_subs);
        } else {
            e.a.a.c_2.s(MainApp.getInstance(),
                    StringCipher.decrypt("")).show();
            org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(101, 3));
        }
    }

    /**
     * Same wait as waitAndVerify, but it ends in purchaseOnUiThread, which launches the flow on
     * the activity that started it.
     */
    private void waitAndPurchase(
            WeakReference wr, KProgressHUD pgDlg, String skuId, boolean is_subs
    ) {
        // Wait up to five seconds for billing setup.
        lock.block(5000);
        Activity _activity = (Activity)wr.get();
        if ((_activity != null) && !_activity.isFinishing() && !_activity.isDestroyed()) {
            _activity.runOnUiThread(() -> {
                BillingManager.this.purchaseOnUiThread(pgDlg, _activity, skuId, is_subs);
            });
        }
    }


    /**
     * If setup does not finish within the wait, the callback is never called and a StatusEvent is
     * posted instead.
     */
    public void startVerify(Activity _activity, KProgressHUD dialog, PurchaseCallback cb) {
        Logger.debug(TAG, StringCipher.decrypt(""));
        this.callback = cb;
        if (true == ready) {
            checkExistingPurchases();
            return;
        }

        if (dialog == null) {
            dialog = new KProgressHUD(_activity);
        }
        dialog
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(_activity.getString(2131624077))
                .setDetailsLabel(_activity.getString(2131624076))
                .setCancellable(true)
                .setDimAmount(0.5f)
                .setAnimationSpeed(2);
        try {
            if (!dialog.isShowing()) {
                Logger.debug(TAG, StringCipher.decrypt(""));
                dialog.show();
            }
        } catch (Throwable ex) {}

        // Non-blocking wait.
        KProgressHUD pgDlg = dialog;
        WeakReference wr = new WeakReference<Activity>(_activity);
        new Thread(() -> {
            BillingManager.this.waitAndVerify( wr, pgDlg);
        }).start();
    }

    public void initBilling(Activity _activity, PurchaseCallback cb) {
        Logger.debug(TAG, StringCipher.decrypt(""));
        // The activity stored here is the one later purchase checks use, and later start calls
        // replace this callback.
        this.activity = _activity;
        this.callback = cb;
        BillingCallbacks.setDebugLogging(false);
        BillingCallbacks.setSkuIds(getSubscriptionIds(), getProductIds());
        BillingCallbacks.setAutoAcknowledge(true);
        billingClient = BillingCallbacks.getInstance()
                .init(activity, this)
                .connect(activity);
    }

    /**
     * Reads a stored boolean from PrefsManager without contacting billing.
     */
    public boolean isPremium() {
        return PrefsManager.getInstance().getBoolean(StringCipher.decrypt(""));
    }
}
