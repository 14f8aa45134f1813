package com.ss.android.common.applog;

import android.os.Build;

import com.bytedance.i18n.applog.AppLogApi;
import com.bytedance.i18n.sdk.context.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/** The app log's header: the app, the device and the ids that registration gave. */
public class v {
    /** A new copy of the header on each call; null when it cannot be built. */
    public static JSONObject c() {
        AppContextHolder app = AppContextHolder.getInstance();
        try {
            JSONObject header = new JSONObject();
            header.put("aid", app.getAid());
            header.put("app_version", app.getVersionName());
            header.put("update_version_code", app.getUpdateVersionCode());
            header.put("device_id", AppLogApi.deviceService().deviceId());
            header.put("install_id", AppLogApi.deviceService().installId());
            header.put("channel", AppLogApi.channelService().channel());
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("device_model", Build.MODEL);
            header.put("package", app.getPackageName());
            return header;
        } catch (JSONException e) {
            return null;
        }
    }
}
