package com.ss.android.buzz.mediaviewer.action;

import com.ss.android.buzz.section.action.SectionAction;

/**
 * Has no fields; dispatching an instance is the entire reset signal.
 */
public final class MediaViewerResetAction extends SectionAction {
    public MediaViewerResetAction() {
        super(false, 1, null);
    }
}
