package com.ss.android.buzz.photoviewer.listener

import com.bytedance.i18n.di.ServiceBinding

/**
 * The photo viewer's switches. No setting turns them on: the viewer does not reload on reconnect,
 * loads the thumbnail before the full image, and shows the circular spinner.
 */
@ServiceBinding(PhotoViewerConfig::class)
class PhotoViewerConfigImpl : PhotoViewerConfig {
    override fun isFullscreen(): Boolean = false

    override fun isSaveEnabled(): Boolean = false

    override fun isDownloadEnabled(): Boolean = false
}
