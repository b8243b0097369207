package com.analogclock.live.digitalwatch.hdwallpapers;

/** Build constants, as the Android build would generate them. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.analogclock.live.digitalwatch.hdwallpapers";
    public static final boolean DEBUG = false;
}
