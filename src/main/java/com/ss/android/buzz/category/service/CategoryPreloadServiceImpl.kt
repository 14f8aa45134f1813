package com.ss.android.buzz.category.service

import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.android.feed.card.base.IFeedCardPreloadService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/**
 * Preloads for the categories that the home tab asks for: once the delay has passed and they are
 * still pending, it fills the feed cards' view cache, so that their pages show without inflating.
 */
@ServiceBinding(CategoryPreloadService::class)
class CategoryPreloadServiceImpl : CategoryPreloadService {
    private val handler = Handler(Looper.getMainLooper())
    private var categories: List<String> = emptyList()
    private val preload = Runnable {
        if (categories.isNotEmpty()) {
            ClassRegistry.require(IFeedCardPreloadService::class.java, 150, 2).preload(false)
        }
        categories = emptyList()
    }

    override fun setCategories(categories: List<String>) {
        this.categories = categories
    }

    override fun startPreload(delayMillis: Long) {
        handler.removeCallbacks(preload)
        handler.postDelayed(preload, delayMillis)
    }

    override fun cancel() {
        handler.removeCallbacks(preload)
        categories = emptyList()
    }
}
