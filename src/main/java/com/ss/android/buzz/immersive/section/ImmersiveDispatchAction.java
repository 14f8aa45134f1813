/*
 * Optional query with no fields of its own, passing false to its base constructor.
 */
package com.ss.android.buzz.immersive.section;

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery;

public final class ImmersiveDispatchAction extends OptionalQuery {
    public ImmersiveDispatchAction() {
        super(false);
    }
}
