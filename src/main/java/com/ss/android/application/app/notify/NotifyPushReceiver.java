package com.ss.android.application.app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.application.app.notify.handle.MessageShowHandler;
import com.ss.android.application.app.notify.model.PushMessage;

/**
 * Receives the push messages that the push channel hands to the app, a broadcast with the
 * message's JSON in the "message" extra, and shows each as a notification.
 */
public class NotifyPushReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.ss.android.message.action.PUSH_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra(EXTRA_MESSAGE);
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        PushMessage message = new PushMessage();
        message.parseFromJsonString(payload);
        MessageShowHandler.create().showWithNotification(context.getApplicationContext(), message);
    }
}
