// Stand-in for the maker's utility library: calls methods by name through reflection.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public class Reflect {
    private final Object target;
    private final boolean isClass;

    private Reflect(Object target, boolean isClass) {
        this.target = target;
        this.isClass = isClass;
    }

    public static Reflect on(String className) {
        try {
            return new Reflect(Class.forName(className), true);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Reflect on(Class<?> type) {
        return new Reflect(type, true);
    }

    public static Reflect on(Object object) {
        return new Reflect(object, false);
    }

    /** Calls the named method (static on a class) and wraps its result. */
    public Reflect call(String name, Object... args) {
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            for (Method method : t.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        return on(method.invoke(isClass ? null : target, args));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) target;
    }
}
