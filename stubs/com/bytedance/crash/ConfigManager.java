// Stand-in for the maker's crash monitor (no crash is collected or sent here): its upload addresses and debug switch.
package com.bytedance.crash;

public class ConfigManager {
    String launchCrashUrl;
    String nativeCrashUrl;
    String alogUploadUrl;
    boolean debugMode;

    public void setLaunchCrashUrl(String url) { launchCrashUrl = url; }

    public void setNativeCrashUrl(String url) { nativeCrashUrl = url; }

    public void setAlogUploadUrl(String url) { alogUploadUrl = url; }

    public void setDebugMode(boolean value) { debugMode = value; }
}
