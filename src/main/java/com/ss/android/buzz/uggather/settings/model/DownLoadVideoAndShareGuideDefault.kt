package com.ss.android.buzz.uggather.settings.model

import com.ss.android.buzz.uggather.model.DownLoadVideoAndShareGuideSetting

/** The share offer's setting while the server has sent none: no text, watermark on. */
class DownLoadVideoAndShareGuideDefault {
    fun create(): DownLoadVideoAndShareGuideSetting = DownLoadVideoAndShareGuideSetting()
}
