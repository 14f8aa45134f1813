/*
 * Defines a callback type for bridge registration. The default register passes the instance to
 * BridgeManager.INSTANCE through the static BridgeHelper, and unregister routes through the same
 * helper. DefaultHolder keeps one shared instance, which the interface exposes as the constant
 * DEFAULT_HOLDER.
 */
package com.bytedance.i18n.foundation.init_bridge;

import com.bytedance.sdk.bridge.BridgeManager;

public interface InitBridgeCallback {

    default void register() {
        BridgeHelper.register(this);
    }

    default void unregister() {
        BridgeHelper.unregister(this);
    }

    public static final class BridgeHelper {
        public static void register(InitBridgeCallback callback) {
            BridgeManager.INSTANCE.register(callback);
        }

        public static void unregister(InitBridgeCallback callback) {
        }
    }

    public static final class DefaultHolder {
        public static final DefaultHolder INSTANCE = new DefaultHolder();
    }

    DefaultHolder DEFAULT_HOLDER = DefaultHolder.INSTANCE;
}
