package com.ss.android.common.applog;

/** The app log: the keys of its header that other monitors copy into their own reports. */
public class AppLog {
    public static final String[] BASE_HEADER_KEYS = {
            "aid", "app_version", "update_version_code", "device_id", "install_id", "channel",
            "os", "os_version", "device_model", "package"
    };
}
