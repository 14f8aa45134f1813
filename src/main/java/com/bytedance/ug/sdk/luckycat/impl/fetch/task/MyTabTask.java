/*
 * Fetches popup data for the fixed key and page my_tab from the configured popup URL and returns
 * it as a MyTabModel. The URL is requested on the calling thread without a body. The response is
 * then checked for emptiness, a success status and a data block, in that order. Each outcome is
 * posted to the listener on the main thread, with failures reported as 90001, the server's
 * err_no/err_tips, 90002 or 90003.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.MyTabModel;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

public class MyTabTask implements Runnable {

    private MyTabListener listener;

    public MyTabTask(MyTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Bound to the main looper, so the listener is always called on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // url拼接
            String url = LuckyCatConfigManager.getInstance().getPopupUrl();
            String wrappedUrl = LuckyCatConfigManager.getInstance().wrapUrl(url, true);
            // key and page are both hard-coded to my_tab, so nothing supplied by the caller goes
            // into the URL.
            StringBuilder sb = new StringBuilder(wrappedUrl)
                    .append("&key=")
                    .append("my_tab")
                    .append("&page=")
                    .append("my_tab");

            String myTabUrl = sb.toString();
            // request
            String response = LuckyCatConfigManager.getInstance().getEncodedData(20480, myTabUrl);
            // A null or empty response is reported as 90001 "response_empty".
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

            // Malformed JSON throws here and ends as 90003 in the catch block.
            final JSONObject json = new JSONObject(response);
            if (!LuckyCatResponseUtils.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the server omits these fields, the listener gets 0 and an empty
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
            if (data != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The model is built on the main thread inside the posted runnable,
                        // outside the try block of run().
                        MyTabModel myTabModel = MyTabModel.fromJson(data);
                        if (listener != null) {
                            listener.onSuccess(myTabModel);
                        }
                    }
                });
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
            // Catches any Throwable from URL building, the request or the JSON parse, and reports
            // it as 90003 with the exception text.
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
     * Callbacks are delivered on the main thread.
     */
    public interface MyTabListener {
        void onSuccess(MyTabModel model);

        void onFailure(int code, String message);
    }

}
