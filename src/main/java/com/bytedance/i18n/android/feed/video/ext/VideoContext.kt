package com.bytedance.i18n.android.feed.video.ext

import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView

/**
 * The video view of a slice's video section, which holds the player and the play's recorder.
 */
fun AbsSectionSlice.getVideoContext(): SimpleVideoView = (section as SimpleVideoSection).videoView
