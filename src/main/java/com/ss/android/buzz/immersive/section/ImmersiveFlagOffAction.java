/*
 * Action carrying one boolean fixed at construction and readable through getDisabled; its parent
 * supplies the no-argument base construction.
 */
package com.ss.android.buzz.immersive.section;

public final class ImmersiveFlagOffAction extends ImmersiveDefaultAction {
    public final boolean disabled;

    public final boolean getDisabled() {
        return this.disabled;
    }

    public ImmersiveFlagOffAction(boolean disabled) {
        this.disabled = disabled;
    }
}
