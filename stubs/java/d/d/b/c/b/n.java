// Stand-in for the Google Mobile Ads SDK class LoadAdError, written for this project (no network).
package d.d.b.c.b;

import android.content.Context;

/** LoadAdError: the error a failed ad load reports. */
public class n extends a {

    /** AdRequest.ERROR_CODE_INVALID_REQUEST */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public n(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error for a load the real SDK would reject (code 1, invalid request), or null when it may load. */
    public static n checkLoad(Context context, String adUnitId, g_2 request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new n(ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit ID is empty.", DOMAIN);
        }
        if (context == null || request == null) {
            return new n(ERROR_CODE_INVALID_REQUEST, "Invalid request: the context or the request is null.", DOMAIN);
        }
        return null;
    }
}
