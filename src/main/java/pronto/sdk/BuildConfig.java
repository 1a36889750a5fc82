package pronto.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "pronto.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.example";
  public static final String FLAVOR = "thetfordProduction";
  public static final String FIREBASE_LOG_BASE_URL = "https://logs.example";
  public static final String FIREBASE_LOG_ENCR_KEY = "<FIREBASE_LOG_ENCR_KEY>";
}
