/*
 * Checks that the environment is available, then fetches the data block from the URL given by
 * getGeckoConfigUrl and passes it to a UserInfoCallback as a raw JSONObject. The availability
 * check comes first; when it fails, the task reports 90043 and makes no network request. The
 * remaining checks report 90001 for an empty response, the server's err_no and err_tips for a
 * non-success status, 90002 for missing data and 90003 for anything thrown. Each result is posted
 * to the main thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.UserInfoCallback;
import com.bytedance.ug.sdk.luckycat.common.EnvChecker;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

public class UserInfoTask implements Runnable {

    private UserInfoCallback listener;

    public UserInfoTask(UserInfoCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Bound to the main looper, so the callback always runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {

            // A false result from EnvChecker.isAvailable ends the task with 90043 and an empty
            // message, before any URL is built.
            if (!EnvChecker.isAvailable(LuckyCatConfigManager.getInstance().getContext())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90043, "");
                        }
                    }
                });
                return;
            }

            String url = LuckyCatConfigManager.getInstance().getGeckoConfigUrl();
            String wrappedUrl = LuckyCatConfigManager.getInstance().wrapUrl(url, true);
            // Blocking request; a null or empty result is reported as 90001 "response_empty".
            String response = LuckyCatConfigManager.getInstance().getEncodedData(20480, wrappedUrl);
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

            // Malformed JSON throws here and is reported as 90003 by the catch block.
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
                // A new main-looper Handler; it posts to the same main thread as handler.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The JSONObject is passed on directly and is not parsed into a model.
                            listener.onSuccess(data);
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90002, "data_empty");
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // Catches Throwable, so any failure before the final post becomes 90003 with the
            // exception text.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(90003, e.toString());
                    }
                }
            });
        }
    }

}
