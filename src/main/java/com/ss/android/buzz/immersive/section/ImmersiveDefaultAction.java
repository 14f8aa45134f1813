package com.ss.android.buzz.immersive.section;

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction;

/**
 * Base for the flag on/off actions, which inherit this constructor's arguments.
 */
public class ImmersiveDefaultAction extends BaseAction {
    public ImmersiveDefaultAction() {
        // Kotlin default-argument constructor: values, default mask, marker
        super();
    }
}
