/*
 * Action carrying one boolean fixed at construction and readable through getEnabled; its parent
 * supplies the no-argument base construction.
 */
package com.ss.android.buzz.immersive.section;

public final class ImmersiveFlagOnAction extends ImmersiveDefaultAction {
    public final boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public ImmersiveFlagOnAction(boolean enabled) {
        this.enabled = enabled;
    }
}
