package com.bytedance.i18n.sdk.core.utils.optimize;

import android.os.Looper;

/** A {@link WeakHandler} under the name some callers use; its listener types are WeakHandler's. */
public class OptimizedHandler extends WeakHandler {
    public OptimizedHandler(MessageListener listener) {
        super(listener);
    }

    public OptimizedHandler(Looper looper, MessageListener listener) {
        super(looper, listener);
    }
}
