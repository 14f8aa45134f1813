package com.ss.android.buzz.mediaviewer.event

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/**
 * Asks the viewer page for its [MediaViewerImageTracker].
 */
class ImageTrackerQuery : OptionalQuery()
