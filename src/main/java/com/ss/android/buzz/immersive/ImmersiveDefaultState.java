/*
 * Declares a singleton ImmersiveBase subclass with no members of its own.
 */
package com.ss.android.buzz.immersive;

public final class ImmersiveDefaultState extends ImmersiveBase {
    public ImmersiveDefaultState() {
        super();
    }

    public static final ImmersiveDefaultState instance = new ImmersiveDefaultState();
}
