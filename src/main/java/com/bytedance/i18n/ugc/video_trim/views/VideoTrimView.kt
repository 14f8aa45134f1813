package com.bytedance.i18n.ugc.video_trim.views

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import world.social.group.video.share.R

/** The editor panel's entry to the video trim panel: its icon and name. */
class VideoTrimView(context: Context) : ConstraintLayout(context) {
    init {
        View.inflate(context, R.layout.ugc_edit_video_trim_view_video_trim_entrance, this)
    }
}
