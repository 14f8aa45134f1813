package com.bytedance.ug.sdk.luckycat.impl.browser.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the bridge calls registered under its method names; the page's visibility and the
 * handler's lifecycle reach it through the other methods, which do nothing unless overridden.
 */
public interface BridgeHandler {
    boolean handle(BridgeCall call, JSONObject data) throws JSONException;

    default void onCreate() {
    }

    default void onDestroy() {
    }

    default void onAttach() {
    }

    default void onDetach() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onVisible() {
    }

    default void onInvisible() {
    }
}
