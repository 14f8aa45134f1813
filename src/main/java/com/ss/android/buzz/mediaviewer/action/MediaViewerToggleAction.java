/*
 * Section action carrying one immutable enabled flag, set in the constructor and read through
 * getEnabled, for toggling the media viewer.
 */
package com.ss.android.buzz.mediaviewer.action;

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction;

public final class MediaViewerToggleAction extends SectionAction {
    public final boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public MediaViewerToggleAction(boolean enabled) {
        super();
        this.enabled = enabled;
    }
}
