package com.bytedance.i18n.sdk.core.utils.optimize;

import android.os.Looper;

/** A {@link WeakHandler} under the name some callers use; its listener types are WeakHandler's. */
public class CallbackHandler extends WeakHandler {
    public interface MessageCallback extends MessageListener {
    }

    public interface Callback extends MessageListener {
    }

    public CallbackHandler(MessageListener listener) {
        super(listener);
    }

    public CallbackHandler(Looper looper, MessageListener listener) {
        super(looper, listener);
    }
}
