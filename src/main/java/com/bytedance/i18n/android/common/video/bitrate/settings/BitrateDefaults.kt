package com.bytedance.i18n.android.common.video.bitrate.settings

import com.ss.android.application.article.video.settings.VideoSettings

/** The default resolution of the videos: the quality picked in the video quality page. */
object BitrateDefaults {
    /** The resolution of the user's pick, such as 540 for "540p_normal"; 0 while none was picked. */
    fun getDefaultResolution(): Int =
        VideoSettings.userVideoQuality().getValue().substringBefore('p').toIntOrNull() ?: 0
}
