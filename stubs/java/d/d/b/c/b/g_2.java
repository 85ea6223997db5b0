// Stand-in for the Google Mobile Ads SDK class AdRequest, written for this project (no network).
package d.d.b.c.b;

/** AdRequest: a plain request with no targeting. */
public class g_2 {

    private g_2() {
    }

    /** AdRequest.Builder. */
    public static class a {

        /** build() */
        public g_2 e() {
            return new g_2();
        }
    }
}
