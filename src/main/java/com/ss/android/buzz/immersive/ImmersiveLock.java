/*
 * Exposes one static Object for callers to synchronize on, through the field or getLock.
 */
package com.ss.android.buzz.immersive;

public final class ImmersiveLock {
    public static final ImmersiveLock instance = new ImmersiveLock();
    public static final Object lock = new Object();

    public final Object getLock() {
        return lock;
    }
}
