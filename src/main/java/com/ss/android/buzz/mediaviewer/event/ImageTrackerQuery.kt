package com.ss.android.buzz.mediaviewer.event

/** Asks the viewer page for its [MediaViewerImageTracker]: the query that the photos section sends. */
typealias ImageTrackerQuery = MediaViewerEvent
