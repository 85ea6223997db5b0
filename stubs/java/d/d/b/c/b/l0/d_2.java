// Stand-in for the Google Mobile Ads SDK class NativeAdOptions, written for this project (no network).
package d.d.b.c.b.l0;

import d.d.b.c.b.b0;

/** NativeAdOptions: only the video options. */
public class d_2 {

    private final b0 videoOptions;

    private d_2(b0 videoOptions) {
        this.videoOptions = videoOptions;
    }

    /** NativeAdOptions.Builder. */
    public static class b {

        private b0 videoOptions;

        /** setVideoOptions(VideoOptions) */
        public b g(b0 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        /** build() */
        public d_2 a() {
            return new d_2(videoOptions);
        }
    }
}
