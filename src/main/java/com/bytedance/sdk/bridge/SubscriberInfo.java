/*
 * Keeps one BridgeMethodInfo per bridge name; putMethodInfo and addMethodInfo store it alike.
 */
package com.bytedance.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/** The bridge methods of one module class, by bridge name. */
public class SubscriberInfo {
    private final Map<String, BridgeMethodInfo> methodInfos = new HashMap<>();

    public void addMethodInfo(String bridgeName, BridgeMethodInfo methodInfo) {
        // A repeated bridge name replaces the earlier method, so the last one added wins.
        methodInfos.put(bridgeName, methodInfo);
    }

    public void putMethodInfo(String bridgeName, BridgeMethodInfo methodInfo) {
        addMethodInfo(bridgeName, methodInfo);
    }

    public BridgeMethodInfo getMethodInfo(String bridgeName) {
        // Null when the name was never added.
        return methodInfos.get(bridgeName);
    }
}
