/*
 * A second payload-free dispatcher action, built with the same base flags, false and true.
 */
package com.ss.android.buzz.immersive.repost.action;

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction;

public final class RepostSecondaryAction extends BaseAction {
    public RepostSecondaryAction() {
        super(false, true);
    }
}
