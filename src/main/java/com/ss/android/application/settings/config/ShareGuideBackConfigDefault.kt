/*
 * Makes a share-back guide config from its no-argument constructor.
 */
package com.ss.android.application.settings.config

import com.ss.android.buzz.share.config.ShareBackGuideConfig

class ShareGuideBackConfigDefault {
    fun create() = ShareBackGuideConfig()
}
