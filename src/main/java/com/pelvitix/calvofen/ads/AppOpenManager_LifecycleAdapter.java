package com.pelvitix.calvofen.ads;

import c.s.g_2;
import c.s.j_2;
import c.s.n;
import c.s.r;

import calvofen.core.StringCipher;

public class AppOpenManager_LifecycleAdapter implements g_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(n owner, j_2.b event, boolean onAny, r logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == j_2.b.ON_START) {
            if (!hasLogger || logger.a((StringCipher.decrypt("")), 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
