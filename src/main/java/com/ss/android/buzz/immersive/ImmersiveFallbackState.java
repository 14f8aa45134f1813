/*
 * Declares a second singleton ImmersiveBase subclass that adds no state or behaviour.
 */
package com.ss.android.buzz.immersive;

public final class ImmersiveFallbackState extends ImmersiveBase {
    public ImmersiveFallbackState() {
        super();
    }

    public static final ImmersiveFallbackState instance = new ImmersiveFallbackState();
}
