package com.bytedance.i18n.business.ugc.challenge.ugcdetail.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic.UgcChallengeViewModel

/**
 * Drops what a closed challenge detail page left in its activity's view model, so the next page
 * opened in the same activity starts empty.
 */
object UgcChallengeDetailCleaner {
    fun clear(activity: FragmentActivity) {
        if (activity.isFinishing) {
            return
        }
        ViewModelProviders.of(activity)[UgcChallengeViewModel::class.java].clear()
    }
}
