/*
 * Sends the caller's JSON parameters as the request body to the base URL plus a key, and passes
 * the raw data object of a successful response to a ParamRequestCallback. The task hands back the
 * JSONObject itself and does not parse it into a model. The request and checks run on the calling
 * thread, and every callback is posted to the main thread. Failures are 90001 for an empty
 * response, the server's err_no/err_tips, 90002 for missing data, and 90003 for anything thrown.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.ParamRequestCallback;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

public class ParamRequestTask implements Runnable {
    /**
     * Appended straight onto the base URL with no separator or encoding.
     */
    private String key;
    private JSONObject params;
    private ParamRequestCallback listener;

    public ParamRequestTask(String key, JSONObject params, ParamRequestCallback listener) {
        this.key = key;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            //拼接URL
            StringBuilder sb = new StringBuilder(LuckyCatConfigManager.getInstance().getBaseUrl()).append(key);
            // The base URL with the key appended, taken before wrapping.
            String wrappedUrl = sb.toString();
            String url = LuckyCatConfigManager.getInstance().wrapUrl(wrappedUrl, true);

            // A null params is replaced with an empty object, so the body is always a JSON object.
            // The replacement is stored in the field, so running the same task again reuses it.
            if (params == null) {
                params = new JSONObject();
            }
            // A null or empty result is reported as 90001 "response empty".
            String response = LuckyCatConfigManager.getInstance().getEncodedDataWithBody(20480, url, params);
            if (TextUtils.isEmpty(response)) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90001, "response empty");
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
                // A new main-looper Handler; it targets the same main thread as handler.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The data object from the response goes to the callback directly.
                            listener.onSuccess(data);
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90002, "data empty");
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
