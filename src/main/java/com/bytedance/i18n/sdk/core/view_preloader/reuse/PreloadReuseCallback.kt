package com.bytedance.i18n.sdk.core.view_preloader.reuse

/** A view told when the preloader has built it. */
interface PreloadReuseCallback {
    fun onPreloadComplete()
}
