package com.ss.android.buzz.mediaviewer.event

/** The photos section reports image loads through the page's [MediaViewerImageTracker]. */
typealias IMediaViewerEvent = MediaViewerImageTracker
