package com.bytedance.i18n.preload

/** A module's classes to load ahead of use, which ClassPreloadInitAction runs at start. */
interface ClassPreloader {
    fun preload()
}
