/*
 * Keeps a process-wide pool of inflated views for each layout resource id, each wrapped in a
 * ViewStore with an in-use flag. obtainView inflates the first view of a layout, hands out a free
 * cached one when it can, and inflates another when all are busy. obtainViewWithStub only ever
 * returns a free cached view. Both point the views' ActivityContextWrapper at the requesting
 * context, register an ActivityViewCache that frees the store when that context's activity is
 * destroyed, and detach the view from any parent. Any exception is passed to ViewCacheRecovery,
 * and its result is returned instead.
 */
package com.bytedance.i18n.common.secopen.viewcache

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.common.secopen.recovery.cache.ViewCacheRecovery
import com.bytedance.i18n.common.secopen.service.AndroidGoPreInstallConfig
import com.bytedance.i18n.common.secopen.service.config.ViewCacheConfig
import com.bytedance.i18n.common.secopen.core.params.ViewCacheParams
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ViewCachePool {
    /**
     * Lists are read, trimmed and emptied of broken views by ActivityViewCache as well as filled
     * here.
     */
    val viewCache = ConcurrentHashMap<Int, CopyOnWriteArrayList<ViewStore>>()
    /**
     * Replaced on every obtain call. Views keep the wrapper that was current when they were
     * inflated.
     */
    private var currentContext: ActivityContextWrapper? = null

    fun obtainView(viewCacheConfig: ViewCacheConfig, viewCacheParams: ViewCacheParams): View? {
        return try {
            currentContext = ActivityContextWrapper(viewCacheParams.context)
            val view = obtainInflatedView(
                viewCacheParams.layoutRes,
                viewCacheParams.context,
                viewCacheParams.root,
                viewCacheParams.attachToRoot,
                viewCacheParams.cacheCallback,
            )
            // The listener is keyed by the requesting context's hashCode, so only that activity's
            // destroy frees the view.
            ActivityViewCache(viewCacheParams.context.hashCode(), view, viewCacheParams.layoutRes, viewCacheConfig.moduleName).register(
                AppContextHolder.instance.getApplication()
            )
            (view.parent as? ViewGroup)?.removeView(view)
            view
        } catch (e: Exception) {
            // The caller gets whatever ViewCacheRecovery.putViewToCache returns.
            ViewCacheRecovery.putViewToCache(
                viewCacheConfig.scene,
                viewCacheConfig.moduleName,
                viewCacheParams.layoutRes.toString(),
                e
            )
        }
    }

    /**
     * Never inflates. It returns null when the layout has no free cached view.
     */
    fun obtainViewWithStub(
        viewCacheConfig: ViewCacheConfig,
        viewCacheParams: ViewCacheParams
    ): View? {
        return try {
            currentContext = ActivityContextWrapper(viewCacheParams.context)
            val view = getCachedView(
                viewCacheParams.layoutRes,
                viewCacheParams.context,
                viewCacheParams.cacheCallback
            )
            if (null != view) {
                ActivityViewCache(
                    viewCacheParams.context.hashCode(),
                    view,
                    viewCacheParams.layoutRes,
                    viewCacheConfig.moduleName
                ).register(
                    AppContextHolder.instance.getApplication()
                )
            }
            if (null != view) {
                (view.parent as? ViewGroup)?.removeView(view)
            }
            // Attaching to root happens here, because no inflate call receives attachToRoot on
            // this path.
            if (view != null && viewCacheParams.attachToRoot) viewCacheParams.root?.addView(view)
            view
        } catch (e: Exception) {
            ViewCacheRecovery.getViewFromCache(
                viewCacheConfig.scene,
                viewCacheConfig.moduleName,
                viewCacheParams.layoutRes.toString(),
                e
            )
        }
    }

    /**
     * Only views whose context is an ActivityContextWrapper are retargeted, walking every
     * descendant.
     */
    private fun setContextRecursive(v: View, context: Context) {
        if (v.context is ActivityContextWrapper) {
            (v.context as ActivityContextWrapper).setContext(context)
        }
        if (v is ViewGroup) {
            for (index in 0 until v.childCount) {
                val child = v.getChildAt(index)
                setContextRecursive(child, context)
            }
        }
    }

    /**
     * Marks the store busy and attaches the handler that ActivityViewCache calls and then clears
     * on destroy.
     */
    private fun bindViewStore(
        viewStore: ViewStore,
        context: Context,
        handler: AndroidGoPreInstallConfig?
    ): ViewStore {
        setContextRecursive(viewStore.view, context)
            viewStore.apply {
                isUsing = true
                viewHandler = handler
            }
        return viewStore
    }

    private fun getCachedView(
        layoutResID: Int,
        context: Context,
        viewHandler: AndroidGoPreInstallConfig?
    ): View? {
        if (viewCache[layoutResID] != null) {
            return viewCache[layoutResID]?.firstOrNull { !it.isUsing }?.run {
                bindViewStore(this, context, viewHandler).view
            }
        }
        return null
    }

    /**
     * Runs only when every cached view of the layout is busy. The new view joins the list as busy
     * only if a handler is given; otherwise it is returned without being cached.
     */
    private fun inflateNewView(
        layoutResID: Int,
        context: Context,
        parent: ViewGroup?,
        attachToRoot: Boolean,
        viewHandler: AndroidGoPreInstallConfig?
    ): View {
        currentContext?.setContext(context)
        // Cloning the inflater into the wrapper makes the wrapper the inflated views' context,
        // which is what setContextRecursive later retargets.
        val view = LayoutInflater.from(currentContext)
            .cloneInContext(currentContext)
            .inflate(layoutResID, parent, attachToRoot)
        viewCache[layoutResID]?.apply {
            if (viewHandler != null) {
                add(ViewStore(true, viewHandler, view))
            }

        }
        return view
    }

    private fun obtainInflatedView(
        layoutResID: Int,
        context: Context,
        parent: ViewGroup?,
        attachToRoot: Boolean,
        viewHandler: AndroidGoPreInstallConfig?
    ): View {
        // On a layout's first request, the list is created holding one freshly inflated free view,
        // which the next step binds at once. A second request while that view is busy inflates
        // another one, making the list [A, B].
        val viewStoreList = viewCache.getOrPut(layoutResID) {
            CopyOnWriteArrayList<ViewStore>().apply {
                currentContext?.setContext(context)
                val view = LayoutInflater.from(currentContext)
                    .cloneInContext(currentContext)
                    .inflate(layoutResID, parent, attachToRoot)
                add(ViewStore(false, viewHandler, view))
            }
        }
        viewStoreList.firstOrNull { !it.isUsing }?.let {
            bindViewStore(it, context, viewHandler)
        }?.let { return it.view }
        return inflateNewView(layoutResID, context, parent, attachToRoot, viewHandler)
    }
}
