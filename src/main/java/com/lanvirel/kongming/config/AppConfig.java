package com.lanvirel.kongming.config;

/**
 * App-wide settings.
 */
public final class AppConfig {

    /** Debug build: turns on the router's log and debug mode at start. */
    public static final boolean DEBUG = false;

    /** Prefix of the app's storage keys (see StoragePaths). */
    public static final String KEY_PREFIX = "kongming_";

    /** The app's id at WeChat, for WeChat Pay. */
    public static final String WX_APP_ID = "wx0000000000000000";

    /** Seconds between two polls of the IM server. */
    public static final long POLL_SECONDS = 5;

    /** The system property that holds the server address. */
    public static final String SERVER_URL_PROPERTY = "kongming.server.url";

    private AppConfig() {
    }

    /**
     * The server address: the setting's value, or this machine's port 8080 when it is unset.
     */
    public static String getServerUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:8080");
    }
}
