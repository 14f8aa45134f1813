/*
 * Makes a video share download config from its no-argument constructor.
 */
package com.ss.android.application.settings.config

import com.ss.android.buzz.share.config.ShareVideoDownloadConfig

class ShareVideoUiConfigDefault {
    fun create() = ShareVideoDownloadConfig()
}
