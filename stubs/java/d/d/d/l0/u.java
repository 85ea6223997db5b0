// Stand-in for the Firebase class FirebaseRemoteConfigSettings (shrunk name d.d.d.l0.u), written for this project.
package d.d.d.l0;

/** Remote Config settings; only the minimum fetch interval is kept. */
public class u {
    final long minimumFetchIntervalInSeconds;

    private u(b builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    /** FirebaseRemoteConfigSettings.Builder */
    public static class b {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        /** setMinimumFetchIntervalInSeconds */
        public b g(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum fetch interval must not be negative: " + seconds);
            }
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        /** build */
        public u c() {
            return new u(this);
        }
    }
}
