/*
 * Application class that keeps a static instance of itself for the activities and callbacks.
 * getInstance returns null until attachBaseContext has run. checkVip starts billing initialisation
 * and routes its VIP result to the registered VipActivity. The activities store themselves in the
 * public activity fields.
 */
package com.pelvitix.calvofen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDexApplication;

import com.pelvitix.calvofen.activity.HomeActivity;
import com.pelvitix.calvofen.activity.VipActivity;

import calvofen.billing.BillingManager;
import app.util.RemoteConfigManager;

public class MainApp extends MultiDexApplication {

    private Handler handler;
    public HomeActivity homeActivity;
    public VipActivity vipActivity;
    /**
     * Set by the first checkVip call and never reset in this class, so later calls return
     * immediately.
     */
    public boolean isChecking = false;

    public void refreshVip(boolean isVip) {
        this.notifyVipActivity(isVip);
    }

    private volatile static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    private void refreshVipState(boolean isVip) {
        notifyVipActivity(isVip);
    }

    /**
     * Synchronized so that concurrent callers cannot both see isChecking as false and initialise
     * billing twice.
     */
    public synchronized void checkVip(Activity act) {
        if (isChecking) {
            return;
        }
        isChecking = true;
        BillingManager.getInstance().initBilling(act, (isVip) -> {
            this.notifyVipActivity(isVip);
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        instance = this;
    }

    /**
     * The handler is created lazily on the main looper under the same lock, so delayed runnables
     * always run on the main thread.
     */
    public void runDelayed(final Runnable runnable, long delay) {
        synchronized (MainApp.this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(runnable, delay);
        }
    }

    /**
     * Does nothing when no VipActivity is registered. Exceptions from its refresh are swallowed,
     * and the isVip value is not passed on.
     */
    public void notifyVipActivity(boolean isVip) {
        try {
            if (vipActivity != null) {
                vipActivity.refreshVipState();
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RemoteConfigManager.getInstance().fetchConfig();
    }

}
