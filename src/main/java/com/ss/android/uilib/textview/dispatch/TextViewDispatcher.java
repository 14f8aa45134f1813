/*
 * Defines a final HeloAction subclass whose constructor passes false and true to its base.
 */
package com.ss.android.uilib.textview.dispatch;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;

public final class TextViewDispatcher extends HeloAction {

    public TextViewDispatcher() {
        super(false, true);
    }

}
