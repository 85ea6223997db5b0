package calvofen.core;

public final class BuildConfig {
    public static final boolean DEBUG       = false;
    public static final String  APPLICATION_ID = "com.pelvitix.calvofen";
    public static final String  BUILD_TYPE     = "release";
    public static final int     VERSION_CODE   = 207;
    public static final String  VERSION_NAME   = "2.0.7";
}
