package com.ss.android.framework.image.service;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Once observed, the wrapper releases its value on ON_DESTROY. This class does not register itself
 * with a Lifecycle.
 */
public abstract class LifeCycleBoundedWrapper<T> implements LifecycleObserver {

    public T value;

    /**
     * Get the wrapped value.
     *
     * @return The wrapped value, or {@code null} once the bound
     * {@code Lifecycle} has been destroyed.
     */
    public final T getValue() {
        return value;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Clearing the reference lets the value be collected after the owner dies; later getValue
        // calls return null.
        value = null;
    }

}
