/*
 * Home screen with an image banner, a VIP button and three buttons that open MainActivity with a
 * type string in the intent. A native ad is requested only when the interval read from remote
 * config has passed since the last time the ad listener recorded a display. The activity stores
 * itself in MainApp.homeActivity from onStart and clears that field in onDestroy. On every resume
 * it calls checkVip, which starts billing only on the first call.
 */
package com.pelvitix.calvofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelvitix.calvofen.MainApp;
import com.pelvitix.calvofen.R;
import com.youth.banner.Banner;
import com.gyf.immersionbar.ImmersionBar;

import calvofen.core.StringCipher;
import app.banner.BannerManager;
import calvofen.listeners.OpenVipListener;
import app.util.PrefsManager;
import app.util.RemoteConfigManager;

import d.d.b.c.b.b0;
import d.d.b.c.b.l0.b;
import d.d.b.c.b.n;

public class HomeActivity extends AppCompatActivity {

    private final static String TAG = StringCipher.decrypt("");

    public TemplateView adView = null;

    public void onVipClick(View view) {
        VipActivity.start(this);
    }

    /**
     * The stored time is in milliseconds and the interval is in minutes. Example: last time
     * 1,000,000 and interval 30 make the threshold 1,000,000 + 1,800,000 = 2,800,000 ms. With no
     * stored time the default of 0 applies, so any ordinary current time passes.
     */
    private void checkAdInterval() {
        adView = findViewById(R.id.adView);

        Long lastAdTime = PrefsManager.getInstance().getLong(StringCipher.decrypt(""), 0L);
        final Long interval = RemoteConfigManager.getInstance().getLong(StringCipher.decrypt(""));
        Log.e(TAG, StringCipher.decrypt("") + interval);
        long current = System.currentTimeMillis();
        // interval is given in minutes
        if (current > lastAdTime + interval * 1000 * 60) {
            loadNativeAd();
        }
    }

    private void initBanner() {
        Banner banner = (Banner) findViewById(R.id.banner);
        BannerManager.getInstance().initBanner(banner);
    }

    /**
     * Applies a default-built template style before attaching the ad to the adView found in
     * checkAdInterval.
     */
    private void bindNativeAd(b nativeAd) {
        TemplateView styleView = adView;

        NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
        NativeTemplateStyle styles = builder.build();

        styleView.setStyles(styles);
        styleView.setNativeAd(nativeAd);
    }

    private void onVipButtonClick(View view) {
        VipActivity.start(this);
    }

    /**
     * The ad unit id comes from remote config, and bindNativeAd is passed as the callback lambda.
     * This must run after checkAdInterval has assigned adView, because the listener and
     * bindNativeAd both use it.
     */
    private void loadNativeAd() {

        String adId = RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""));

        d.d.b.c.b.f_2.a builder = new d.d.b.c.b.f_2.a(this, adId).e(nativeAd -> bindNativeAd(nativeAd));

        b0 videoOptions = new b0.a()
                .d(true)
                .a();

        builder.j(new d.d.b.c.b.l0.d_2.b().g(videoOptions).a());


        d.d.b.c.b.d_2 adListener = new d.d.b.c.b.d_2() {
            @Override
            public void i() {
                // Showing the view and storing the current time here restarts the interval that
                // checkAdInterval compares against.
                adView.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putLong(StringCipher.decrypt(""), System.currentTimeMillis());
            }

            @Override
            public void b() {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void g(n adError) {
                // Three values from the error object are formatted into a single string and only
                // logged; the view's visibility is left unchanged.
                String error = String.format(
                        StringCipher.decrypt(""),
                        adError.c(),
                        adError.b(),
                        adError.d());
                Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + error);
            }
        };

        builder.g(adListener).a().b(new d.d.b.c.b.g_2.a().e());
    }

    public void clickCoins(View view) {
        openMainScreen(StringCipher.decrypt(""));
    }

    public void clickOther(View view) {
        openMainScreen(StringCipher.decrypt(""));
    }

    public void clickSpin(View view) {
        openMainScreen(StringCipher.decrypt(""));
    }

    /**
     * The type string is put into the intent extra that MainActivity reads in initViews. Any
     * failure to start the activity is swallowed silently.
     */
    public void openMainScreen(String type) {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(StringCipher.decrypt(""), type);
            startActivity(intent);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_home);

        // The banner is set up before the ad check, and both rely on the layout set just above.
        initBanner();

        checkAdInterval();

        findViewById(R.id.vip).setOnClickListener(new OpenVipListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().homeActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calling this on every resume is harmless, because only the first call in the process
        // starts billing.
        MainApp.getInstance().checkVip(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set in onStart but cleared only in onDestroy, so MainApp keeps the reference while the
        // activity is stopped.
        MainApp.getInstance().homeActivity = this;
    }
}
