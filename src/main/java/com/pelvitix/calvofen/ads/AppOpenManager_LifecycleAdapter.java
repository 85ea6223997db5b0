/*
 * Dispatches process lifecycle events to AppOpenManager and forwards only ON_START, to its
 * onStart.
 */
package com.pelvitix.calvofen.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import calvofen.core.StringCipher;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Calls for the ON_ANY pass returned above. With a logger, approveCall lets onStart
            // run only if it has not already been called in this dispatch, and without a logger it
            // runs directly.
            if (!hasLogger || logger.approveCall((StringCipher.decrypt("")), 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
