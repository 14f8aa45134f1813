/*
 * Holds the two fixed AppLog endpoint sets that AppLogManager.initAppLog chooses between: a main
 * set and an SG set using the east hosts. Each set's collect, realtime, settings and profile
 * addresses are fixed strings, while device registration and alert checks go to the API host
 * reported by NetworkApiHolder when this class is initialized.
 */
package com.ss.android.framework.applog;

import com.bytedance.i18n.network.NetworkApiHolder;
import com.ss.android.common.applog.UrlConfig;

public final class AppLogUrls {
    /**
     * Returns the shared instance; no copy is made, so every caller gets the same object.
     */
    public static final UrlConfig getMainUrls() {
        return MAIN_URLS;
    }

    public static final UrlConfig getSgUrls() {
        return SG_URLS;
    }

    /**
     * The device-register and alert-check URLs are put together from the API host once, when the
     * class initializes, and do not follow later host changes.
     */
    public static final UrlConfig MAIN_URLS = new UrlConfig(
            new String[]{"https://collect-main.example/service/2/app_log/"},
            new String[]{"https://realtime-main.example/service/2/app_log/"},
            new String[]{
                    "https://" + NetworkApiHolder.INSTANCE.getApiHost() + "/service/2/device_register/"
            },
            "https://" + NetworkApiHolder.INSTANCE.getApiHost() + "/service/2/app_alert_check/",
            "https://collect-main.example/service/2/log_settings/",
            new String[]{"https://collect-main.example/service/2/app_log/"},
            "https://collect-main.example/service/2/log_settings/",
            "https://profile-main.example"
    );

    /**
     * Has the same argument layout as MAIN_URLS, with the collect, realtime and profile hosts
     * swapped for the east ones.
     */
    public static final UrlConfig SG_URLS = new UrlConfig(
            new String[]{"https://collect-east.example/service/2/app_log/"},
            new String[]{"https://realtime-east.example/service/2/app_log/"},
            new String[]{
                    "https://" + NetworkApiHolder.INSTANCE.getApiHost() + "/service/2/device_register/"
            },
            "https://" + NetworkApiHolder.INSTANCE.getApiHost() + "/service/2/app_alert_check/",
            "https://collect-east.example/service/2/log_settings/",
            new String[]{"https://collect-east.example/service/2/app_log/"},
            "https://collect-east.example/service/2/log_settings/",
            "https://profile-east.example"
    );
}
