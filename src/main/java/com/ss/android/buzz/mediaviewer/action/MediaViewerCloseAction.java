/*
 * Section action with no fields that signals the media viewer should close.
 */
package com.ss.android.buzz.mediaviewer.action;

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction;

public final class MediaViewerCloseAction extends SectionAction {
    public MediaViewerCloseAction() {
        super();
    }
}
