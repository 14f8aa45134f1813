package com.bytedance.i18n.android.feed.video.model

import com.bytedance.i18n.android.feed.video.config.SimpleVideoSectionConfig

/** The video section's config, under the name that the section gives it. */
typealias VideoSectionModel = SimpleVideoSectionConfig
