package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback;

import org.json.JSONObject;

/** Runs a LuckyCat task request through the host. */
public interface TaskDelegate {
    void requestTask(Context context, String url, String from, String taskKey, int taskType, JSONObject rule,
                     RequestCallback callback);
}
