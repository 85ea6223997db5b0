// Stand-in for the Google Mobile Ads SDK class LoadAdError, written for this project (no network).
package d.d.b.c.b;

/** LoadAdError: the error a failed ad load reports. */
public class n extends a {

    /** AdRequest.ERROR_CODE_INVALID_REQUEST */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public n(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error for a load the real SDK would reject (code 1, invalid request). */
    public static n invalidRequest(String message) {
        return new n(ERROR_CODE_INVALID_REQUEST, "Invalid request: " + message, DOMAIN);
    }
}
