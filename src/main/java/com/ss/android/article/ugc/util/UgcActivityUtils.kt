package com.ss.android.article.ugc.util

import android.app.Activity

/** Transitions of the posting pages. */
object UgcActivityUtils {
    /** A closing posting page fades out. */
    fun applyFinishAnimation(activity: Activity) {
        activity.overridePendingTransition(0, android.R.anim.fade_out)
    }
}
