package com.bytedance.sdk.bridge;

import com.bytedance.i18n.foundation.init_bridge.InitBridgeCallback;
import com.bytedance.sdk.bridge.js.JsBridgeManager;

/** Takes the app's bridge classes: their annotated methods become calls that every page can make. */
public final class BridgeManager {
    public static final BridgeManager INSTANCE = new BridgeManager();

    private BridgeManager() {
    }

    public void register(InitBridgeCallback callback) {
        JsBridgeManager.INSTANCE.register(callback);
    }
}
