// Stand-in for the Google Mobile Ads SDK class VideoOptions, written for this project (no network).
package d.d.b.c.b;

/** VideoOptions: only the start-muted flag. */
public class b0 {

    private final boolean startMuted;

    private b0(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** VideoOptions.Builder. */
    public static class a {

        private boolean startMuted = true;

        /** setStartMuted(boolean) */
        public a d(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** build() */
        public b0 a() {
            return new b0(startMuted);
        }
    }
}
