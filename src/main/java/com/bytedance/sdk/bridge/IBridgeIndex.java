package com.bytedance.sdk.bridge;

import java.util.Map;

/**
 * A generated index of bridge modules: the bridge names it knows, with their module classes, and
 * the method tables of the modules loaded for a name.
 */
public interface IBridgeIndex {
    void getSubscriberClassMap(Map<String, Class<?>> map);

    void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String bridgeName);
}
