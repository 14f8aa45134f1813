// Stand-in for the maker's service locator: hands out the implementation registered for an interface,
// else the one the app's ClassRegistry binds, else null.
package com.bytedance.news.common.service.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> type, T implementation) {
        SERVICES.put(type, implementation);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        Object found = SERVICES.get(type);
        if (found == null) {
            try {
                Class<?> registry = Class.forName("com.bytedance.i18n.di.ClassRegistry");
                found = registry.getMethod("getOrNull", Class.class, int.class, int.class).invoke(null, type, 0, 1);
            } catch (Throwable ignored) {
                // no binding
            }
        }
        return (T) found;
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }
}
