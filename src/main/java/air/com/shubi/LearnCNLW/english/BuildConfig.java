package air.com.shubi.LearnCNLW.english;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "air.com.shubi.LearnCNLW.english";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3008064;
    public static final String VERSION_NAME = "3.8.64";
}
