/*
 * Media viewer action carrying one MediaViewerItem to its handler.
 */
package com.ss.android.buzz.mediaviewer.action

import com.ss.android.buzz.media_viewer.MediaViewerItem

class MediaViewerItemAction(val mediaViewerItem: MediaViewerItem) : MediaViewerAction()
