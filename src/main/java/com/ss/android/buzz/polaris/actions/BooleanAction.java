/*
 * Action carrying one fixed boolean flag, set once at construction and never changed.
 */
package com.ss.android.buzz.polaris.actions;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;

public final class BooleanAction extends HeloAction {
    public final boolean enabled;

    public BooleanAction(boolean enabled) {
        super();
        this.enabled = enabled;
    }
}
