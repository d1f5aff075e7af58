package free.faunasound.rivex;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "free.faunasound.rivex";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "4.8";
    public static final int VERSION_CODE = 51;
}
