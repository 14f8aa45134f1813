/*
 * Bundles the app log's endpoint addresses into one value. The constructor sets every field once,
 * and no code here changes them afterwards. Groups of addresses are arrays and single addresses
 * are strings. The fallback send list and fallback settings address sit beside the addresses they
 * back up.
 */
package com.ss.android.common.applog;

/** The addresses the app log sends to: logs, real-time logs, device register, checks and settings. */
public class UrlConfig {
    public final String[] sendUrls;
    public final String[] realtimeUrls;
    public final String[] registerUrls;
    public final String activeUrl;
    public final String settingsUrl;
    public final String[] fallbackSendUrls;
    public final String fallbackSettingsUrl;
    public final String profileUrl;

    public UrlConfig(String[] sendUrls, String[] realtimeUrls, String[] registerUrls, String activeUrl,
                     String settingsUrl, String[] fallbackSendUrls, String fallbackSettingsUrl, String profileUrl) {
        // The arrays are stored as given, not copied, so a later change to a caller's array shows
        // through here.
        this.sendUrls = sendUrls;
        this.realtimeUrls = realtimeUrls;
        this.registerUrls = registerUrls;
        this.activeUrl = activeUrl;
        this.settingsUrl = settingsUrl;
        this.fallbackSendUrls = fallbackSendUrls;
        this.fallbackSettingsUrl = fallbackSettingsUrl;
        this.profileUrl = profileUrl;
    }
}
