/*
 * Implements VideoQualityService with both methods doing nothing: no quality is saved and no
 * screen opens.
 */
package com.bytedance.i18n.business.video.facade.service.quality.noop

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.video.facade.service.quality.VideoQualityService

/**
 * No-op implementation of [VideoQualityService].
 */
class NoOpVideoQualityService: VideoQualityService {
    override fun checkUserVideoQuality() {
        // NO-OP
    }

    override fun openQualitySettings(source: Fragment) {
        // NO-OP
    }
}
