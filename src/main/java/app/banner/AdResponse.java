/*
 * Gson model of the ad config response; ADS holds its banner items.
 */
package app.banner;

import app.util.Keep;

import java.util.List;

@Keep
public class AdResponse {
    public List<BannerItem> ADS;
}
