package com.ss.android.common.result;

/**
 * Hands out its value once; later calls get null.
 */
public class OneShot<T> {
    public final T value;

    public boolean consumed;

    public OneShot(T value) {
        this.value = value;
    }

    /**
     * A stored null value looks the same as an already consumed one.
     */
    public final T take() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return value;
        }
    }
}
