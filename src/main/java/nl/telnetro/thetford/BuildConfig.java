package nl.telnetro.thetford;

/**
 * Application build configuration
 */
public final class BuildConfig {
    /**
     * Is build configuration for debug
     */
    public static final boolean DEBUG = false;
    /**
     * Application id
     */
    public static final String APPLICATION_ID = "nl.thetford";
    /**
     * Build type
     */
    public static final String BUILD_TYPE = "release";
    /**
     * Flavor
     */
    public static final String FLAVOR = "live";
    /**
     * Version code
     */
    public static final int VERSION_CODE = 19;
    /**
     * Version name
     */
    public static final String VERSION_NAME = "1.9.1";
    /**
     * Use simulator mode
     */
    public static final boolean SIMULATOR = false;
    /**
     * Base url
     */
    public static final String BASE_URL = "https://backend.example/";
    /**
     * Client id
     */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * Client secret
     */
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /**
     * Papertrail host
     */
    public static final String PAPERTRAIL_HOST = "logs.papertrailapp.com";

    /**
     * Papertrail port
     */
    public static final int PAPERTRAIL_PORT = 47111;
}
