/*
 * Holds static settings for device registration: debug and sandbox flags, an optional enable
 * check, and register endpoints, with default URLs built from logHost when none are set.
 */
package com.ss.android.deviceregister.core;

import com.bytedance.common.utility.k;

public class RegisterConfig {

    public static String logHost = "telemetry.example";

    public static String[] registerUrls;

    public static boolean debugMode;
    public static EnabledCheck registerChecker;
    public static boolean sandboxMode;

    public static boolean isSandboxMode() {
        return sandboxMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean shouldRegister() {
        // With no checker installed, registration is allowed.
        return registerChecker != null ? registerChecker.isEnabled() : true;
    }

    public static String[] getRegisterUrls() {
        // Custom URLs are used only when the array is non-empty and k.a is false for its first
        // entry. Otherwise the defaults are rebuilt on each call, HTTPS first and then HTTP, so a
        // change to logHost takes effect immediately.
        if (registerUrls != null && (registerUrls.length > 0) && !k.a(registerUrls[0])) {
            return registerUrls;
        }
        return new String[]{"https://" + logHost + "/service/2/device_register/",
                "http://" + logHost + "/service/2/device_register/"};
    }

    public static void setDebugMode(boolean debugMode) {
        RegisterConfig.debugMode = debugMode;
    }

    public static void setSandboxMode(boolean sandboxMode) {
        RegisterConfig.sandboxMode = sandboxMode;
    }

    public static void setRegisterUrls(String[] urls) {
        // Uses the same test as getRegisterUrls, so rejected input leaves the previous URLs in
        // place rather than clearing them.
        if (urls != null && (urls.length > 0) && !k.a(urls[0])) {
            registerUrls = urls;
        }
    }

    public interface EnabledCheck {
        boolean isEnabled();
    }

}
