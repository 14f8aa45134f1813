/*
 * Payload-free dispatcher action that passes false and true to its base constructor.
 */
package com.ss.android.buzz.immersive.repost.action;

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction;

public final class RepostPrimaryAction extends BaseAction {
    public RepostPrimaryAction() {
        super(false, true);
    }
}
