package com.bytedance.i18n.sdk.core.view_preloader.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Looks up members by invoking Class.getDeclaredField and Class.getDeclaredMethod reflectively
 * instead of calling them directly.
 */
public final class ReflectionUtils {
    /**
     * Obtain the Class.getDeclaredField(String name) method via reflection
     *
     * @return the method executable
     * @throws NoSuchMethodException exception
     */
    public static Method getDeclaredFieldMethod() throws NoSuchMethodException {
        // The Method is cached in a public static after the first successful lookup and reused
        // afterwards.
        if (getDeclaredFieldMethod == null) {
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        }
        return getDeclaredFieldMethod;
    }

    /**
     * Obtain the Class.getDeclaredMethod(String name, Class<?>... parameterTypes) method via reflection
     *
     * @return the method executable
     * @throws NoSuchMethodException exception
     */
    public static Method getDeclaredMethodMethod() throws NoSuchMethodException {
        if (getDeclaredMethodMethod == null) {
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
        }
        return getDeclaredMethodMethod;
    }

    /**
     * Provides simple method for getting an accessible field
     *
     * @param cls  the class that own the field,member field or static field
     * @param name name of the field
     * @param <T>  Field or null if not found
     * @return field
     */
    public static <T> T getDeclaredField(Class cls, String name) {
        // Any failure is printed and returns null, so callers must null-check. The cast to T is
        // unchecked, so T should be Field.
        try {
            Field field = (Field) getDeclaredFieldMethod().invoke(cls, name);
            field.setAccessible(true);
            return (T) field;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Provides simple method for getting an accessible method
     *
     * @param owner          the class that own the method
     * @param name           method name
     * @param parameterTypes argument types
     * @return the method, or null if not found
     */
    public static Method getDeclaredMethod(Class owner, String name, Class<?>... parameterTypes) {
        // Failures return null without logging anything.
        try {
            // invoke receives (name, Class[]) as two arguments, which matches
            // getDeclaredMethod(String, Class[]).
            Method method = (Method) getDeclaredMethodMethod().invoke(owner, name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
        }
        return null;
    }

    public static Method getDeclaredFieldMethod;
    public static Method getDeclaredMethodMethod;
}
