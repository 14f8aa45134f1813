package com.bytedance.mediachooser

import com.bytedance.mediachooser.model.MediaInfo2

/**
 * A rule bound as a service that decides which media the chooser lists for an option.
 */
interface MediaFilter {
    fun isApplicable(option: PickUpOption): Boolean

    fun accept(media: MediaInfo2, option: PickUpOption): Boolean
}
