/*
 * Optional query type for the media viewer that adds nothing beyond OptionalQuery.
 */
package com.ss.android.buzz.mediaviewer.event;

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery;

public final class MediaViewerEvent extends OptionalQuery {
    public MediaViewerEvent() {
        super();
    }
}
