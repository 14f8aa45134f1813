package com.ss.android.buzz.polaris.actions;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;

/**
 * Action dispatched when the reward icon on the home tab is clicked.
 */
public final class PolarisIconClickAction extends HeloAction {
    public PolarisIconClickAction() {
        super();
    }
}
