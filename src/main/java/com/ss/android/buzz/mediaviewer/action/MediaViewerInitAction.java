/*
 * Section action with no fields that signals media viewer initialisation.
 */
package com.ss.android.buzz.mediaviewer.action;

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction;

public final class MediaViewerInitAction extends SectionAction {
    public MediaViewerInitAction() {
        super();
    }
}
