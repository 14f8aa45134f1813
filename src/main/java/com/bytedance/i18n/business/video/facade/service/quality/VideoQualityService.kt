package com.bytedance.i18n.business.video.facade.service.quality

import androidx.fragment.app.Fragment

/** The video download quality that the user picks in the settings. */
interface VideoQualityService {
    /** Saves the quality the user picked, where one was picked. */
    fun checkUserVideoQuality()

    /** Opens the quality settings page from [source]. */
    fun openQualitySettings(source: Fragment)
}
