// Stand-in for the maker's settings framework: hands out one instance of each default-value class,
// made by the generated class's InstanceCreator, else by its no-argument constructor.
package com.bytedance.news.common.settings.internal;

import java.util.concurrent.ConcurrentHashMap;

public class SettingsMigrationFactory {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> type, InstanceCreator creator) {
        Object value = INSTANCES.get(type);
        if (value == null) {
            value = creator == null ? null : creator.create(type);
            if (value == null) {
                try {
                    java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    value = constructor.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + type.getName(), e);
                }
            }
            Object previous = INSTANCES.putIfAbsent(type, value);
            if (previous != null) {
                value = previous;
            }
        }
        return (T) value;
    }

    public static <T> T create(Class<T> type, InstanceCreator creator) { return obtain(type, creator); }

    public static <T> T from(Class<T> type, InstanceCreator creator) { return obtain(type, creator); }

    public static <T> T getInstance(Class<T> type, InstanceCreator creator) { return obtain(type, creator); }
}
