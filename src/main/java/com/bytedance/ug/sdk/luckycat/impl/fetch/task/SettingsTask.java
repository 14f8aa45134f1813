/*
 * Requests a fixed set of settings keys from the configured key-value URL, caches the returned
 * data block in preferences under init_settings, and gives the same data to the listener as a JSON
 * string. The request and checks run on the calling thread, and callbacks are posted to the main
 * thread. Failures are 90001 for an empty response, the server's err_no/err_tips, 90002 for
 * missing data, and 90003 for anything thrown.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatPrefs;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

public class SettingsTask implements Runnable {

    private SettingsListener listener;

    public SettingsTask(SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Created inside the try block, so the catch block cannot reach it and builds its own
            // main-looper Handler.
            final Handler handler = new Handler(Looper.getMainLooper());
            //拼接URL
            String url = LuckyCatConfigManager.getInstance().getKvsUrl();
            String wrappedUrl = LuckyCatConfigManager.getInstance().wrapUrl(url, true);
            // Only the five keys listed here are requested, joined by commas into a single keys
            // parameter.
            StringBuilder sb = new StringBuilder(wrappedUrl)
                    .append("&keys=")
                    .append("next_req_interval")
                    .append(",")
                    .append("req_frequency_control_switch")
                    .append(",")
                    .append("next_refresh")
                    .append(",")
                    .append("max_get_inv_code_t")
                    .append(",")
                    .append("inv_code_patterns");

            String settingsUrl = sb.toString();
            // A null or empty result is reported as 90001 "response_empty".
            String response = LuckyCatConfigManager.getInstance().getEncodedData(20480, settingsUrl);
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90001, "response_empty");
                        }
                    }
                });
                return;
            }

            // Malformed JSON throws here and ends in the catch block as 90003.
            final JSONObject json = new JSONObject(response);
            if (!LuckyCatResponseUtils.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Missing fields give 0 and an empty string.
                        int errorCode = json.optInt("err_no");
                        String message = json.optString("err_tips");
                        if (listener != null) {
                            listener.onFailure(errorCode, message);
                        }
                    }
                });
                return;
            }

            final JSONObject data = json.optJSONObject("data");
            if (data != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // data.toString() is evaluated on the main thread when the callback
                            // runs, and it produces the same text that is cached below.
                            listener.onSuccess(data.toString());
                        }
                    }
                });
                // Only a non-null data block is cached. An empty response, a failed response or
                // missing data leaves any earlier init_settings value in place.
                LuckyCatPrefs.getInstance().putString("init_settings", data.toString());
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90002, "data_empty");
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // Catches Throwable, so every failure becomes 90003 with the exception text.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(90003, e.toString());
                    }
                }
            });
        }
    }

    /**
     * onSuccess receives the data block as a JSON string, not as a parsed object.
     */
    public interface SettingsListener {
        void onSuccess(String initSettings);

        void onFailure(int code, String message);
    }
}
