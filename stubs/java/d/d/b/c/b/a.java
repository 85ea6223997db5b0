// Stand-in for the Google Mobile Ads SDK class AdError, written for this project (no network).
package d.d.b.c.b;

/** AdError: an error code, domain and message. */
public class a {

    /** The domain of the errors this stand-in reports. */
    public static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;
    private final String domain;

    public a(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** getCode() */
    public int c() {
        return code;
    }

    /** getDomain() */
    public String b() {
        return domain;
    }

    /** getMessage() */
    public String d() {
        return message;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
