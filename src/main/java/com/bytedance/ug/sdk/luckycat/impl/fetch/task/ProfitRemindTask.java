/*
 * Fetches mentor notification data from its configured URL and delivers it to the listener as a
 * ProfitRemindModel. The wrapped URL is requested on the calling thread with no extra parameters.
 * The response is checked for emptiness, a success status and a data block, and each failed check
 * returns early after posting its own error. All callbacks go through one main-looper Handler, and
 * anything thrown becomes 90003.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.ProfitRemindModel;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

public class ProfitRemindTask implements Runnable {
    private ProfitRemindListener listener;

    public ProfitRemindTask(ProfitRemindListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Bound to the main looper, so the listener runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = LuckyCatConfigManager.getInstance().getMentorNotifyUrl();
            String wrappedUrl = LuckyCatConfigManager.getInstance().wrapUrl(url, true);
            // Blocking request; a null or empty result ends as 90001 "response_empty".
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

            // Malformed JSON throws here and is reported as 90003.
            final JSONObject json = new JSONObject(response);
            if (!LuckyCatResponseUtils.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the server omits these fields, the defaults are 0 and an empty
                        // string.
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
            // A missing field and a non-object field both give null here and end as 90002
            // "data_empty".
            if (data == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90002, "data_empty");
                        }
                    }
                });
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Parsing runs on the main thread when the posted runnable executes, outside
                    // the try block of run().
                    ProfitRemindModel model = ProfitRemindModel.fromJson(data);
                    if (listener != null) {
                        listener.onSuccess(model);
                    }
                }
            });
        } catch (Throwable e) {
            // Catches Throwable, so errors as well as exceptions become 90003 with the exception
            // text.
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

    /**
     * Both callbacks are made on the main thread.
     */
    public interface ProfitRemindListener {
        void onSuccess(ProfitRemindModel model);

        void onFailure(int code, String message);
    }
}
