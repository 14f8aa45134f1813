/*
 * Sends an empty JSON object as the body to the base URL with the key appended, then turns the
 * response's data block into a CatRewardInfo. Checks run in a fixed order, and each one returns
 * early after posting its own failure: empty response, non-success status, then missing data.
 * onFailure always takes a third argument, which is the server's data block as text when a
 * non-success response includes one and null in every other case.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatDataParser;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

/**
 * Fetches reward info for the given task key from the task-done URL on the calling thread and
 * delivers the outcome to the listener on the main thread.
 */
public class KeyedInfoTask implements Runnable {

    private KeyedInfoListener listener;
    /**
     * Concatenated straight onto the base URL with no separator or encoding, so it must already be
     * valid as the end of a path.
     */
    private String key;

    public KeyedInfoTask(String key, KeyedInfoListener listener) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void run() {
        // Bound to the main looper, so all listener calls below run on the main thread.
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

            // Malformed JSON throws here and ends in the catch block as 90003.
            final JSONObject json = new JSONObject(response);
            if (!LuckyCatResponseUtils.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int errorCode = json.optInt("err_no");
                        String message = json.optString("err_tips");
                        // Even on a non-success status, the data block is passed on as a string
                        // alongside err_no and err_tips, so the listener can read whatever details
                        // the server included.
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
            // optJSONObject returns null for a missing or non-object data field, and that case is
            // reported as 90002 "data_empty".
            if (data != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null && listener != null) {
                            listener.onFailure(-1, "", null);
                        }
                        // Parsing runs inside the posted runnable on the main thread, after run()
                        // has returned, so an exception thrown here is outside this task's catch
                        // block.
                        CatRewardInfo rewardInfo = LuckyCatDataParser.parseRewardInfo(data);
                        if (listener != null) {
                            listener.onSuccess(rewardInfo);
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
            // Any Throwable from building the URL, the request or the JSON parse becomes 90003
            // with the exception text and null data.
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
     * Callbacks arrive on the main thread. The data argument of onFailure may be null.
     */
    public interface KeyedInfoListener {
        void onSuccess(CatRewardInfo rewardInfo);

        void onFailure(int code, String message ,String data);
    }

}
