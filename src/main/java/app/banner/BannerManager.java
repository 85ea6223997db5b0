/*
 * Shows a carousel of ads from a remote config, filtered by which packages are installed on the
 * device. initBanner hides the view, starts an asynchronous fetch, then immediately shows any ad
 * list cached in preferences. When the fetch answers, the new list replaces the old one, is cached
 * as JSON, and refreshBanner rebuilds the view. refreshBanner copies qualifying items into
 * visibleAds, which the adapter and onBannerClick both index by page position. All state lives in
 * one lazily created singleton, and initBanner must set bannerView before any refresh.
 */
package app.banner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import calvofen.core.StringCipher;

import app.network.AdService;
import app.network.ApiClient;
import app.util.PackageUtils;
import app.util.PrefsManager;

import com.pelvitix.calvofen.MainApp;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.RotateYTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerManager {
    private static final String TAG = StringCipher.decrypt("");
    private static final String FALLBACK_KEY = StringCipher.decrypt("");
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BannerManager instance;

    /**
     * The last ad list as JSON, read from or written to preferences; it is reset to empty when the
     * stored JSON can't be parsed or the server sends no ads.
     */
    public String adsJson;
    private Banner bannerView;
    /**
     * ads is the full list from the cache or the server; visibleAds is the filtered subset bound
     * to the banner.
     */
    private List<BannerItem> ads = new ArrayList<>();
    private List<BannerItem> visibleAds = new ArrayList<>();

    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) instance = new BannerManager();
            }
        }
        return instance;
    }

    public void initBanner(Banner bannerView) {
        this.bannerView = bannerView;
        this.bannerView.setVisibility(View.GONE);
        // loadAds only enqueues the request, so the cached list loaded next is what shows first;
        // the network result replaces it later through refreshBanner.
        loadAds();
        loadCachedAds();
        if (!ads.isEmpty()) refreshBanner();
    }

    public void loadCachedAds() {
        try {
            // PrefsManager returns an empty string for a missing key, so on a first run ads stays
            // as it is.
            adsJson = PrefsManager.getInstance().getString(StringCipher.decrypt(""));
            if (!TextUtils.isEmpty(adsJson)) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                ads = gson.fromJson(adsJson, new com.google.gson.reflect.TypeToken<List<BannerItem>>() {
                }.getType());
            }
        } catch (Exception ignored) {
            // On a parse error the stored JSON is wiped so the next start doesn't fail on it
            // again; ads keeps whatever it held before.
            PrefsManager.getInstance().putString(StringCipher.decrypt(""), "");
            adsJson = "";
        }
    }

    public void refreshBanner() {
        // An item shows only if it passes three checks: one of its dependency packages is
        // installed, any package-name redirect is not already installed, and it has a cover image
        // url.
        visibleAds.clear();
        for (BannerItem item : ads) {
            if (isAnyPackageInstalled(item.depend_pkg)) {
                if (!TextUtils.isEmpty(item.redirect_url)) {
                    // A redirect_url without the substring from StringCipher.decrypt is treated as
                    // a package name, the same test onBannerClick uses; if that app is already
                    // installed, the ad is skipped and logged.
                    if (!item.redirect_url.contains(StringCipher.decrypt("")) && PackageUtils.isPackageInstalled(MainApp.getInstance(), item.redirect_url)) {
                        Log.e(TAG, StringCipher.decrypt("") + item.redirect_url);
                        continue;
                    }
                }
                // Items without a cover image are dropped, because the adapter would have nothing
                // to draw.
                if (!TextUtils.isEmpty(item.img_url)) {
                    visibleAds.add(item);
                }
            } else {
                Log.e(TAG, StringCipher.decrypt("") + item.depend_pkg + StringCipher.decrypt(""));
            }
        }

        if (!visibleAds.isEmpty()) {
            // Each refresh builds a new adapter with auto-looping, a Y-axis rotation between pages
            // and circle indicators.
            this.bannerView
                    .setAdapter(new BannerImageAdapter(visibleAds))
                    .isAutoLoop(true)
                    .setPageTransformer(new RotateYTransformer())
                    .setIndicator(new CircleIndicator(MainApp.getInstance()));

            this.bannerView.setVisibility(View.VISIBLE);
        } else {
            // If no item qualifies, including when ads is empty, the banner is hidden.
            this.bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * depPkg may hold several package names joined by a separator, which String.split treats as a
     * regular expression. The item qualifies if any one name is installed: for two names where
     * only the second is installed, the result is true after the second check. An empty or null
     * string gives false. A JSON item without depend_pkg keeps BannerItem's default, this app's
     * own package, so it passes.
     */
    private boolean isAnyPackageInstalled(String depPkg) {
        if (TextUtils.isEmpty(depPkg)) return false;
        List<String> packages = Arrays.asList(depPkg.split(StringCipher.decrypt("")));
        for (String pkg : packages) {
            if (PackageUtils.isPackageInstalled(MainApp.getInstance(), pkg)) {
                return true;
            }
        }
        return false;
    }

    public void onBannerClick(final int position) {
        // The position comes from the adapter; an index past the end of visibleAds is ignored.
        if (position >= visibleAds.size()) return;

        BannerItem bannerItem = visibleAds.get(position);
        if (!TextUtils.isEmpty(bannerItem.redirect_url)) {
            // A redirect containing the decrypted substring is handled as a web link: the first
            // URL that Patterns.WEB_URL finds in the text is opened with the decrypted intent
            // action. If no URL is found, nothing happens.
            if (bannerItem.redirect_url.contains(StringCipher.decrypt(""))) {
                Matcher matcher = Patterns.WEB_URL.matcher(bannerItem.redirect_url);
                if (matcher.find()) {
                    try {
                        Uri uri = Uri.parse(matcher.group());
                        Intent intent = new Intent(StringCipher.decrypt(""), uri);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainApp.getInstance().startActivity(intent);
                    } catch (Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                    }
                }
            } else {
                // Otherwise redirect_url is passed on as a package name, with an empty market and
                // referral.
                PackageUtils.openAppOrStore(MainApp.getInstance(), bannerItem.redirect_url, "", "");
            }
        }
    }

    private void loadAds() {
        // ApiClient creates Retrofit once; the endpoint URL is passed with each call through @Url.
        ApiClient.getRetrofit(MainApp.getInstance(), true)
                .create(AdService.class)
                .getAdConfig(StringCipher.decrypt(""))
                .enqueue(new Callback<AdResponse>() {
                    @Override
                    public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                        try {
                            AdResponse adData = response.body();
                            // A null body or a null ADS leaves the current list and cache
                            // unchanged.
                            if (adData != null && adData.ADS != null) {
                                ads = adData.ADS;
                                // An empty list clears the cache so a later start shows no stale
                                // ads; refreshBanner then hides the banner.
                                if (!ads.isEmpty()) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    adsJson = gson.toJson(ads);
                                    PrefsManager.getInstance().putString(StringCipher.decrypt(""), adsJson);
                                } else {
                                    PrefsManager.getInstance().putString(StringCipher.decrypt(""), "");
                                    adsJson = "";
                                }
                                // Any exception thrown while caching or refreshing is swallowed,
                                // leaving the banner as it was.
                                refreshBanner();
                                Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(Call<AdResponse> call, Throwable t) {
                        // A network failure is only logged; the cached list shown by initBanner
                        // stays in place.
                        Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + t.getMessage());
                        new Bundle().putString(StringCipher.decrypt(""), t.getMessage());
                    }
                });
    }
}
