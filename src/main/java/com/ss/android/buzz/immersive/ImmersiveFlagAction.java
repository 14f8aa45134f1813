/*
 * Carries one boolean flag as a HeloAction; the flag is set at construction and cannot change.
 */
package com.ss.android.buzz.immersive;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;

public final class ImmersiveFlagAction extends HeloAction {
    public final boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public ImmersiveFlagAction(boolean enabled) {
        // both superclass parameters keep their default values
        super();
        this.enabled = enabled;
    }
}
