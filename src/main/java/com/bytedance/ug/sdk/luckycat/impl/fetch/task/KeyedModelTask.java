/*
 * Sends an empty JSON body to the base URL plus the given key, then turns the data block into a
 * CatTaskModel that goes to the listener along with the caller's extra string. The request and
 * status checks run on the calling thread, and each callback is posted to the main thread.
 * Failures are 90001 for no response, the server's err_no/err_tips with the data block as text for
 * a non-success status, 90002 for missing data, and 90003 for anything thrown.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.CatTaskModel;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

public class KeyedModelTask implements Runnable {
    private KeyedModelListener listener;
    private String key;
    /**
     * Never sent with the request. It is returned unchanged through onSuccess and is not passed to
     * onFailure.
     */
    private String extra;

    public KeyedModelTask(String key, KeyedModelListener listener, String extra) {
        this.listener = listener;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Bound to the main looper, so callbacks run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            //拼接URL
            String url = LuckyCatConfigManager.getInstance().wrapUrl(LuckyCatConfigManager.getInstance().getBaseUrl() + key, true);

            // The body is always an empty JSON object. A null or empty result is reported as 90001
            // "response_empty".
            String response = LuckyCatConfigManager.getInstance().getEncodedDataWithBody(20480, url, new JSONObject());
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90001, "response_empty", null);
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
                        int errorCode = json.optInt("err_no");
                        String message = json.optString("err_tips");
                        // On a non-success status the data block is still forwarded as text, or as
                        // null when absent.
                        JSONObject dataJson = json.optJSONObject("data");
                        if (listener != null) {
                            String dataStr = dataJson != null ? dataJson.toString() : null;
                            listener.onFailure(errorCode, message, dataStr);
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
                        if (data == null && listener != null) {
                            listener.onFailure(-1, "", null);
                        }
                        // Parsing happens on the main thread when the runnable runs, outside the
                        // try block of run().
                        CatTaskModel catTaskModel = CatTaskModel.fromJson(data);
                        if (listener != null) {
                            // extra is passed exactly as given to the constructor, including null.
                            listener.onSuccess(catTaskModel, extra);
                        }

                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90002, "data_empty", null);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // Catches Throwable, so every failure before the final post becomes 90003 with the
            // exception text.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(90003, e.toString(), null);
                    }
                }
            });
        }
    }

    /**
     * Both methods are invoked on the main thread.
     */
    public interface KeyedModelListener {
        void onSuccess(CatTaskModel catTaskModel, String extra);

        void onFailure(int code, String message, String data);
    }

}
