/*
 * Init condition whose isEnabled returns true on every call.
 */
package com.bytedance.i18n.foundation.init_bridge;

public final class AlwaysEnabledInitCondition implements InitCondition {

    @Override
    public boolean isEnabled() {
        return true;
    }
}
