/*
 * Builds the value on the first getValue via double-checked locking on this; a null from create
 * isn't kept, so the next call runs create again.
 */
package com.bytedance.i18n.sdk.core.utils.optimize;

/**
 * 真正使用该值的地方才实例化
 */
public abstract class LazyValue<T> {
    public volatile T value;

    /**
     * @return T instance created by this
     */
    public abstract T create();

    public final T getValue() {
        if (value != null) {
            return value;
        }
        synchronized (this) {
            if (value == null) {
                value = create();
            }
            return value;
        }
    }
}
