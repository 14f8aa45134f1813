package com.bytedance.i18n.android.feed.video.logicSlice.fullScreen

/** The video section's full screen slice, under the name that the card's slice provider adds it by. */
typealias FullScreenLogicSlice = FullScreenSlice
