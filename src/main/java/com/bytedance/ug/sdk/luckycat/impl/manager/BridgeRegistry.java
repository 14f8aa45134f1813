/*
 * Holds the open pages' bridges in one shared, weakly keyed set and fans each event out to all of
 * them. A BrowserBridgeSession gets the event through its own sendEvent, a WebView gets it through
 * JsEventSender, and any other object is skipped.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.spec.JsEventSender;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BrowserBridgeSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The live bridges of the open reward pages: bridge sessions, and web views with bridge 3.
 * An event sent here reaches every page.
 */
public class BridgeRegistry {
    private static final BridgeRegistry INSTANCE = new BridgeRegistry();

    /**
     * Backed by a WeakHashMap, so a bridge that nothing else references drops out without
     * unregister; membership follows the bridge's equals.
     */
    public final Set<Object> bridges = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static BridgeRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object bridge) {
        bridges.add(bridge);
    }

    public void unregister(Object bridge) {
        bridges.remove(bridge);
    }

    public void sendEvent(String event, JSONObject data) {
        // Iterating a copy holds each bridge strongly for the loop and lets a bridge register or
        // unregister while the event is being sent.
        for (Object bridge : new ArrayList<>(bridges)) {
            if (bridge instanceof BrowserBridgeSession) {
                ((BrowserBridgeSession) bridge).sendEvent(event, data);
            } else if (bridge instanceof WebView) {
                JsEventSender.INSTANCE.sendEvent(event, data, (WebView) bridge);
            }
        }
    }
}
