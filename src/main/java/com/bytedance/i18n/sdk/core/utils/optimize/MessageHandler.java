package com.bytedance.i18n.sdk.core.utils.optimize;

import android.os.Looper;

/** A {@link WeakHandler} under the name some callers use; its listener types are WeakHandler's. */
public class MessageHandler extends WeakHandler {
    public interface MessageCallback extends MessageListener {
    }

    public interface OnMessageListener extends MessageListener {
    }

    public MessageHandler(MessageListener listener) {
        super(listener);
    }

    public MessageHandler(Looper looper, MessageListener listener) {
        super(looper, listener);
    }
}
