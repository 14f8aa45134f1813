package com.bytedance.i18n.sdk.core.utils.optimize;

import android.os.Looper;

/** A {@link WeakHandler} under the name some callers use; its listener types are WeakHandler's. */
public class SafeHandler extends WeakHandler {
    public interface Listener extends MessageListener {
    }

    public interface Callback extends MessageListener {
    }

    public SafeHandler(MessageListener listener) {
        super(listener);
    }

    public SafeHandler(Looper looper, MessageListener listener) {
        super(looper, listener);
    }
}
