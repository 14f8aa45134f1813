/*
 * Section action with no fields that signals a media viewer reset.
 */
package com.ss.android.buzz.mediaviewer.action;

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction;

public final class MediaViewerResetAction extends SectionAction {
    public MediaViewerResetAction() {
        super();
    }
}
