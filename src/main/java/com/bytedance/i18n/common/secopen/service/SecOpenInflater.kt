/*
 * Provides two inflation helpers. One inflates a layout id through a LayoutInflater cloned for the
 * given context. The other resolves the ViewCacheConfig for a config id and passes the request,
 * together with the receiver inflater, to ViewCacheService so that a cached view can be returned.
 */
package com.bytedance.i18n.common.secopen.service

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.common.secopen.core.defaults.DefaultViewCacheConfig
import com.bytedance.i18n.common.secopen.service.config.ViewCacheConfig
import com.bytedance.i18n.di.ClassRegistry

fun Int.inflate2(
    root: ViewGroup?,
    attachToRoot: Boolean,
    context: Context
): View {
    // Inflates with a clone of the context's inflater rather than with the instance
    // LayoutInflater.from returns.
    return LayoutInflater.from(context)
        .cloneInContext(context)
        .inflate(this, root, attachToRoot)
}

fun LayoutInflater.secOpenInflate(
    layoutId: Int,
    viewGroup: ViewGroup?,
    attachToRoot: Boolean,
    configId: String,
    serviceCacheCallback: ServiceCacheCallback?
): View {
    // Any error during the registry lookup also falls back to DefaultViewCacheConfig, so the view
    // is still produced.
    val viewCacheConfig = try {
        ClassRegistry.iterator(ViewCacheConfig::class.java, 524, 1)
            .asSequence()
            .firstOrNull { it.configId == configId }
            ?: DefaultViewCacheConfig()
    } catch (t: Throwable) {
        DefaultViewCacheConfig()
    }

    return ViewCacheService.getOrInflateView(
        viewCacheConfig,
        context,
        layoutId,
        viewGroup,
        attachToRoot,
        serviceCacheCallback,
        this
    )
}
