/*
 * Action that carries no data; only its type distinguishes it.
 */
package com.ss.android.buzz.polaris.actions;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;

public final class DefaultAction extends HeloAction {
    public DefaultAction() {
        super();
    }
}
