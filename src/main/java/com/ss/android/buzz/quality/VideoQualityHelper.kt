package com.ss.android.buzz.quality

import android.widget.TextView
import com.ss.android.application.article.video.settings.VideoSettings
import world.social.group.video.share.R

/** Shows the video quality that the user picked on the video quality page. */
object VideoQualityHelper {
    fun bindQualityText(textView: TextView?) {
        textView?.setText(
            if (VideoSettings.userVideoQuality().getValue() == "540p_normal") R.string.video_quality_high
            else R.string.video_quality_standard
        )
    }
}
