package com.ss.android.buzz.mediaviewer.action;

import com.ss.android.buzz.section.action.SectionAction;

/**
 * Carries no payload; receivers react to the action type alone.
 */
public final class MediaViewerInitAction extends SectionAction {
    public MediaViewerInitAction() {
        super(false, 1, null);
    }
}
