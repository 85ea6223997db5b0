// Stand-in for the Google Mobile Ads native templates class NativeTemplateStyle, written for this project (no network).
package d.d.b.a.b;

/** NativeTemplateStyle: the default style; no style fields are used here. */
public class b {

    private b() {
    }

    /** NativeTemplateStyle.Builder. */
    public static class a {

        /** build() */
        public b a() {
            return new b();
        }
    }
}
