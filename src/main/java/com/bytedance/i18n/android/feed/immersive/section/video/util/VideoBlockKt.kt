package com.bytedance.i18n.android.feed.immersive.section.video.util

import com.ss.android.application.article.video.bitrate.BitrateItem

/** A video without a rendition to play from is blocked. */
fun BitrateItem?.isVideoBlocked(): Boolean = this == null || getUrl().isNullOrEmpty()
