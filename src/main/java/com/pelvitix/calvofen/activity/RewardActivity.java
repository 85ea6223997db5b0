/*
 * Shows a screen whose info text comes from an intent extra, opens a link from another extra
 * inside one fixed package when the link text is tapped, and may load a template ad into adView.
 * onCreate reads the three extras, then initViews, then checkAndLoadAd, which loads only when a
 * remotely configured number of minutes has passed since a stored time. loadNativeAd builds the
 * loader, and its callbacks bind the result into adView and show or hide it.
 */
package com.pelvitix.calvofen.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.snackbar.Snackbar;
import com.pelvitix.calvofen.R;
import com.gyf.immersionbar.ImmersionBar;

import calvofen.core.StringCipher;
import calvofen.ads.AdManager;
import app.util.PrefsManager;
import app.util.RemoteConfigManager;

import d.d.b.c.b.b0;
import d.d.b.c.b.d_2;
import d.d.b.c.b.f_2;
import d.d.b.c.b.g_2;
import d.d.b.c.b.l0.b;
import d.d.b.c.b.n;

public class RewardActivity extends AppCompatActivity {

    private static final String TAG = StringCipher.decrypt("");

    private String linkUrl;
    private String extraTitle;
    private String extraSubtitle;

    // Views
    private RelativeLayout snackbarAnchor;
    private TextView infoText;
    private TextView clickableLink;
    public TemplateView adView = null;

    /**
     * adView is looked up here, before loadNativeAd runs, because bindNativeAd and the listener
     * callbacks use that field. The interval is read in minutes, so 5 becomes 5 * 1000 * 60 =
     * 300000 ms. With no stored time, the default of 0 makes timePassed the full epoch
     * milliseconds, so the ad loads. A gap exactly equal to the interval does not load, because
     * the test is strictly greater.
     */
    private void checkAndLoadAd() {
        adView = findViewById(R.id.my_template);
        Long lastAdLoadTime = PrefsManager.getInstance().getLong(StringCipher.decrypt(""), 0L);
        Long adCheckInterval = RemoteConfigManager.getInstance().getLong(StringCipher.decrypt(""));

        Log.e(TAG, StringCipher.decrypt("") + adCheckInterval);

        long currentTime = System.currentTimeMillis();
        long timePassed = currentTime - lastAdLoadTime;
        long intervalInMillis = adCheckInterval * 1000 * 60;

        if (timePassed > intervalInMillis) {
            loadNativeAd();
        }
    }

    private void initViews() {
        snackbarAnchor = findViewById(R.id.activity_pass_through_relative_container);

        infoText = findViewById(R.id.activity_pass_through_info_text);

        clickableLink = findViewById(R.id.activity_pass_through_clickable_link);
        infoText.setText(StringCipher.decrypt("") + extraTitle);

        clickableLink.setOnClickListener(this::openLink);
    }

    /**
     * If AdManager.showAd returns true, that call uses up the tap and the link is not opened, so
     * the user has to tap again.
     */
    private void openLink(View view) {
        if (AdManager.getInstance().showAd(RewardActivity.this)) {
            return;
        }

        final Intent intent = new Intent(StringCipher.decrypt(""), Uri.parse(linkUrl));
        final String packageName = StringCipher.decrypt("");
        // Because the intent is limited to one package, startActivity throws
        // ActivityNotFoundException when that package has no matching activity. The catch below
        // turns that into a short Snackbar anchored on snackbarAnchor.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException exception) {
            Snackbar.make(snackbarAnchor, StringCipher.decrypt(""), Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    private void bindNativeAd(b unifiedNativeAd) {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        adView.setStyles(styles);
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Chains builder calls on the shown classes. The callback set with e passes its result to
     * bindNativeAd, the options built from b0 and the d_2.b builder are set with j, and the
     * listener is set with g. The built f_2 is then called with a new g_2 request.
     */
    private void loadNativeAd() {
        String adUnitId = RemoteConfigManager.getInstance().getString2(StringCipher.decrypt(""));
        f_2.a builder = new f_2.a(this, adUnitId);

        builder.e(unifiedNativeAd ->
                bindNativeAd(unifiedNativeAd));

        b0 videoOptions = new b0.a()
                .d(true)
                .a();
        d.d.b.c.b.l0.d_2.b nativeAdOptionsBuilder = new d.d.b.c.b.l0.d_2.b()
                .g(videoOptions);
        builder.j(nativeAdOptionsBuilder.a());
        // g only formats the three errorCode values and logs them, i makes adView visible and
        // stores the current time through PrefsManager, and b hides adView.
        d_2 adListener = new d_2() {
            @Override
            public void g(n errorCode) {
                String errorMessage = String.format(StringCipher.decrypt(""), errorCode.c(),
                        errorCode.b(), errorCode.d());
                Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + errorMessage);
            }

            @Override
            public void i() {
                adView.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putLong(StringCipher.decrypt(""), System.currentTimeMillis());
            }

            @Override
            public void b() {
                adView.setVisibility(View.GONE);
            }
        };

        f_2 adLoader = builder.g(adListener).a();
        adLoader.b(new g_2.a().e());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_reward);

        // Get intent extras
        final Intent intent = getIntent();
        extraTitle = intent.getStringExtra(StringCipher.decrypt(""));
        extraSubtitle = intent.getStringExtra(StringCipher.decrypt(""));
        linkUrl = intent.getStringExtra(StringCipher.decrypt(""));

        // Must come after the extras are read, because initViews writes extraTitle into infoText.
        initViews();

        checkAndLoadAd();
    }
}
