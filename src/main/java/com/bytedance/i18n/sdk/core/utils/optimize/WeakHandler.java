/*
 * A Handler that forwards each non-null message to a listener held through a weak reference, so
 * pending messages don't keep the listener reachable; once it has been collected, messages are
 * dropped.
 */
package com.bytedance.i18n.sdk.core.utils.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public interface MessageListener {
        void onMessage(Message msg);
    }

    public WeakReference<MessageListener> listener;

    @Override
    public void handleMessage(Message msg) {

        MessageListener l = listener.get();

        if (l != null && msg != null) {
            l.onMessage(msg);
        }

    }

    public WeakHandler(MessageListener listener) {
        this.listener = new WeakReference<>(listener);

    }

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);

    }
}
