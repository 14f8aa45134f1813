package com.bytedance.i18n.android.feed.immersive.section.cover.v2.slice.survey

/** The size and top of a section's view, as a slice answers a survey size query. */
interface SliceInfo {
    fun height(): Int

    fun width(): Int

    fun top(): Int
}
