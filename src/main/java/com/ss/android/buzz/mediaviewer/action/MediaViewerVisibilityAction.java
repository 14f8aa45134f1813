/*
 * Section action carrying one immutable enabled flag, set in the constructor and read through
 * getEnabled, for media viewer visibility.
 */
package com.ss.android.buzz.mediaviewer.action;

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction;

public final class MediaViewerVisibilityAction extends SectionAction {
    public final boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public MediaViewerVisibilityAction(boolean enabled) {
        super();
        this.enabled = enabled;
    }
}
