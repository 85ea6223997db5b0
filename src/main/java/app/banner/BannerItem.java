package app.banner;

import com.pelvitix.calvofen.MainApp;

import app.util.Keep;

@Keep
public class BannerItem {
    // Packages the ad depends on; it is shown only if one of them is installed.
    public String depend_pkg = MainApp.getInstance().getPackageName();

    public int order_id;

    // The cover image url of ads.
    public String img_url;

    // Click target: a web link, or a package name opened in the store.
    public String redirect_url;

    // The title shown on the banner.
    public String title;
}
