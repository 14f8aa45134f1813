/*
 * Media viewer action wrapping a MediaViewerState as its album model.
 */
package com.ss.android.buzz.mediaviewer.action

import com.ss.android.buzz.photoviewer.MediaViewerState

class MediaAlbumAction(val mediaAlbumModel: MediaViewerState) : MediaViewerAction()
