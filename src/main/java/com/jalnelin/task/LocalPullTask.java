package com.jalnelin.task;

import android.content.Context;

import com.bytedance.i18n.network.NetworkApiHolder;
import com.bytedance.i18n.sdk.core.thread.AppExecutors;
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient;
import com.ss.android.application.app.notify.handle.MessageShowHandler;
import com.ss.android.application.app.notify.model.PushMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pulls the pushes waiting for this device from the server (/push/local_pull, an address of our
 * choosing) off the caller's thread and shows each; the subclass hears the stages, the end and any
 * error.
 */
public abstract class LocalPullTask {
    public abstract void onSuccess();

    public abstract void onProgress(String event);

    public abstract void onError(Throwable e);

    public void start(final Context context) {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onProgress("pull_start");
                    String body = FrameApiClient.INSTANCE.getAsString(
                            NetworkApiHolder.buildUrl("/push/local_pull"), null, null, true, -1, true);
                    JSONArray messages = new JSONObject(body).optJSONArray("data");
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        PushMessage message = new PushMessage();
                        message.parseFromJson(messages.getJSONObject(i));
                        MessageShowHandler.create().showWithNotification(context, message);
                    }
                    onSuccess();
                } catch (Throwable e) {
                    onError(e);
                }
            }
        });
    }
}
