/*
 * Runs a billing flow inside a short-lived activity and hands the outcome back to the caller as an
 * activity result. onCreate registers with EventBus, reads the intent extras, and then either
 * starts a verification (when the only-check extra is true) or starts a purchase of the named
 * product through BillingManager. Both callbacks post a StatusEvent built from CMD_PAYVIP_RESULT
 * and 1. onMessageEvent receives that event on the main thread, dismisses the progress HUD, and
 * unregisters. It then builds a JSON description of an owned purchase with getVipInfo, sets that
 * JSON as the result extra, and finishes.
 */
package com.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.pelvitix.calvofen.MainApp;

import calvofen.billing.BillingManager;
import calvofen.billing.PurchaseEntry;
import calvofen.billing.StatusEvent;
import app.billing.model.PurchaseRecord;
import app.billing.model.PurchaseType;
import app.util.Logger;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends Activity {
    public static final String LOG_TAG = "PayActivity";
    /**
     * Intent extra keys read in onCreate; EXTRA_PINFO is the key under which the purchase JSON is
     * returned to the caller.
     */
    private final static String TAG_GET_ALL_EXTRA = "tag_isgetall";
    private static final String EXTRA_ONLY_CHECK = "isonlycheck";
    private static final String EXTRA_SUB_NAME = "subname";
    private static final String EXTRA_ONE_TIME = "isonetime";
    private static final String EXTRA_PINFO = "pinfo";
    private boolean mIsOnlyCheck;
    private String mSubName;
    private boolean mIsOneTime;
    private KProgressHUD mProgressHud;
    /**
     * When true, getVipInfo also serialises every in-app and subscription purchase into the
     * returned record's developerPayload.
     */
    private boolean mIsGetAll;

    /**
     * Builds the JSON returned to the caller. It describes one purchase: the first in-app purchase
     * if any exist, otherwise the first subscription. If nothing is owned, or anything throws, the
     * result is null.
     */
    private String getVipInfo() {
        try {
            ArrayList<PurchaseEntry> items = new ArrayList<>();

            List<Purchase> inapp_purchases = BillingManager.getInstance().billingClient.getInAppPurchases(this);
            List<Purchase> subscribe_purchases = BillingManager.getInstance().billingClient.getSubscriptionPurchases(this);

            Purchase purchase = null;
            // In-app purchases take priority: with 1 in-app and 2 subscriptions owned, the in-app
            // one is described.
            if (inapp_purchases != null && inapp_purchases.size() > 0) {
                purchase = inapp_purchases.get(0);
            } else if (subscribe_purchases != null && subscribe_purchases.size() > 0) {
                purchase = subscribe_purchases.get(0);
            }

            // Example: 2 in-app purchases and 1 subscription give 3 PurchaseEntry items, in-app
            // ones first.
            if (mIsGetAll) {
                for (Purchase purchase2 : inapp_purchases) {
                    final PurchaseEntry record = new PurchaseEntry(
                            purchase2.getOrderId(),
                            purchase2.getSku(),
                            purchase2.getPurchaseToken());
                    items.add(record);
                }

                for (Purchase purchase2 : subscribe_purchases) {
                    final PurchaseEntry record = new PurchaseEntry(
                            purchase2.getOrderId(),
                            purchase2.getSku(),
                            purchase2.getPurchaseToken());
                    items.add(record);
                }
            }

            if (purchase != null) {
                PurchaseRecord dest = new PurchaseRecord();
                // An exception here skips only the remaining assignments of this block; the fields
                // set before it are kept.
                try {
                    dest.orderId = purchase.getOrderId();
                    dest.packageName = purchase.getPackageName();
                    dest.productId = purchase.getSku();
                    dest.purchaseToken = purchase.getPurchaseToken();
                } catch (Exception ignore) {

                }
                try {
                    final long purchaseTime = purchase.getPurchaseTime();
                    // A purchase time of 0 is stored as null rather than as the epoch date.
                    dest.purchaseTime = purchaseTime == 0 ? null : new Date(purchaseTime);
                    // The state number is used as an ordinal of PurchaseType, so the enum's
                    // declaration order must match those numbers. An out-of-range index is caught,
                    // which leaves developerPayload and autoRenewing at their defaults.
                    dest.purchaseState = PurchaseType.values()[purchase.getPurchaseState()];
                    dest.developerPayload = "";
                    if (mIsGetAll) {
                        // The payload holds a JSON array of all collected entries, nested as a
                        // string inside the outer JSON.
                        dest.developerPayload = new com.google.gson.Gson().toJson(items);
                    }
                    dest.autoRenewing = purchase.isAutoRenewing();
                } catch (Exception ignore) {

                }
                final String json = new com.google.gson.Gson().toJson(dest);
                Logger.debug(LOG_TAG, "[getVipInfo] :" + json);
                return json;
            }
        } catch (Exception ex) {
            // Any failure ends in the null return below, which onMessageEvent turns into
            // RESULT_NO_DATA.
            Logger.debug(LOG_TAG, ex.toString());
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration must happen before either billing call, so that the StatusEvent posted from
        // their callbacks can reach onMessageEvent.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // Billing initialisation runs only once per process, because MainApp guards it with its
        // isChecking flag.
        MainApp.getInstance().checkVip(this);

        mIsOnlyCheck = intent.getBooleanExtra(EXTRA_ONLY_CHECK, false);
        if (!mIsOnlyCheck) {
            mSubName = intent.getStringExtra(EXTRA_SUB_NAME);
            mIsOneTime = intent.getBooleanExtra(EXTRA_ONE_TIME, false);

            Logger.debug(LOG_TAG, "mSubName:" + mSubName + " mIsOneTime:" + mIsOneTime);
        }

        try {
            mIsGetAll = intent.getBooleanExtra(TAG_GET_ALL_EXTRA, false);
            Logger.debug(LOG_TAG, "mIsGetAll:" + mIsGetAll);
        } catch (Throwable ignore) {
        }

        // Only-check mode verifies existing purchases; the other branch starts a new purchase
        // using the product name read above.
        if (mIsOnlyCheck) {
            mProgressHud = new KProgressHUD(this);
            BillingManager.getInstance().startVerify(this, mProgressHud, new BillingManager.PurchaseCallback() {
                @Override
                public void onResult(boolean isVip) {
                    Logger.debug(LOG_TAG, "forceCheckVip-onVipCheck:" + isVip);

                    EventBus.getDefault().post(new StatusEvent(EventCode.CMD_PAYVIP_RESULT, 1));
                }
            });
        } else {
            mProgressHud = new KProgressHUD(this);
            BillingManager.getInstance();
            // The inverse of the one-time extra is passed on to startPurchase.
            BillingManager.getInstance().startPurchase(this, mProgressHud, mSubName, !mIsOneTime, new BillingManager.PurchaseCallback() {
                @Override
                public void onResult(boolean isVip) {
                    EventBus.getDefault().post(new StatusEvent(EventCode.CMD_PAYVIP_RESULT, 1));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatusEvent e) {
        // An event that arrives after the activity starts finishing is ignored, so no result is
        // set twice.
        if (isFinishing() || isDestroyed())
            return;

        if (mProgressHud != null) {
            if (mProgressHud.isShowing()) {
                Logger.debug(LOG_TAG, "mKProgressHUD.dismiss");
                mProgressHud.dismiss();
            }
        }

        final int code = e.code;
        Log.e(LOG_TAG, "CMD_PAYVIP_RESULT:" + code);

        // Unregistering here means only the first StatusEvent sets a result; later posts no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);

        // Example: code 1 with an owned purchase returns 1 plus the JSON extra. Code 1 with
        // nothing owned returns RESULT_NO_DATA. Code 3 is returned as is, without querying
        // purchases.
        if (code != ResultCode.RESULT_NO_DATA) {
            final String vip_json = getVipInfo();
            if (!TextUtils.isEmpty(vip_json)) {
                Intent data = new Intent();
                data.putExtra(EXTRA_PINFO, vip_json);
                Logger.debug(LOG_TAG, "setResult and data");
                setResult(code, data);
            } else {
                Log.e(LOG_TAG, "setResult no data 0");
                setResult(ResultCode.RESULT_NO_DATA);
            }
        } else {
            Logger.debug(LOG_TAG, "setResult no data");
            setResult(code);
        }

        Log.e(LOG_TAG, "act.finish");
        finish();
    }

    @Override
    public void onStop() {
        // After onStop the activity is no longer subscribed, so a billing result that arrives
        // later cannot set the result.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Values used as activity result codes, compared against StatusEvent.code in onMessageEvent.
     */
    public static class ResultCode {
        public static final int RESULT_SUCCESS = 1;
        public static final int RESULT_FAILURE = 2;
        public static final int RESULT_NO_DATA = 3;
    }

    public static class EventCode {
        public static final int CMD_PAYVIP_RESULT = 101;
    }
}
