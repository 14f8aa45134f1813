/*
 * Preloads views ahead of use, hands them out from the cache and takes them back. Preload calls
 * wrap a layout or view class in a task and submit it to the scheduler chosen by ScheduleType.
 * Obtain calls run SmartPreloadChecker, then pass a cache lookup and a builder to
 * ViewCreationHelper.getOrCreateView. Recycle calls put a view back under a class or layout key,
 * then trim that key. Two process-wide collections are kept: the layout ids that acquireCachedView
 * will serve, and the task tags that cancelTask accepts.
 */
package com.bytedance.i18n.sdk.core.view_preloader.viewpreloader

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import com.bytedance.i18n.sdk.core.view_preloader.context.PreloadContext
import com.bytedance.i18n.sdk.core.view_preloader.injection.ViewClassPreloadTask
import com.bytedance.i18n.sdk.core.view_preloader.injection.ViewCreator
import com.bytedance.i18n.sdk.core.view_preloader.injection.ViewPreloadTask
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseCleaner
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseResetter
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.SmartPreloadChecker
import com.bytedance.i18n.sdk.core.view_preloader.view_preload_sheduler.ScheduleType
import com.bytedance.i18n.sdk.core.view_preloader.view_preload_sheduler.SchedulerFactory
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ClassCacheKey
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.LayoutCacheKey
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCache
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCacheManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object ViewPreloader {
    /**
     * Used as a set: only whether a key is present matters, and the Boolean is never read here. It
     * is filled through getCachedLayouts, which returns the live map.
     */
    private val cachedLayouts = ConcurrentHashMap<Int, Boolean>()
    /**
     * Holds the tags added by addTaskTag. cancelTask ignores any tag not in this set.
     */
    private val taskTags = CopyOnWriteArraySet<String>()

    fun getCachedLayouts(): ConcurrentHashMap<Int, Boolean> {
        return cachedLayouts
    }

    fun isLayoutCached(@LayoutRes id: Int) = cachedLayouts.get(id) != null

    fun hasTaskTag(tag: String) = taskTags.contains(tag)

    fun registerViewLayout(viewName: String, @LayoutRes layoutId: Int) {
        PreloadComponent.get().config().viewIds().put(viewName, layoutId)
    }

    fun addTaskTag(taskTag: String) {
        taskTags.add(taskTag)
    }

    /**
     * A tag is removed only once. A repeat call or an unknown tag does nothing, so
     * ViewCache.cancel runs at most once for each addition.
     */
    fun cancelTask(taskTag: String, cancelCache: Boolean) {
        if (hasTaskTag(taskTag)) {
            taskTags.remove(taskTag)
            if (cancelCache) {
                ViewCache.cancel(taskTag)
            }
        }
    }

    fun scheduleViewPreload(
        @LayoutRes layoutId: Int,
        scheduleType: ScheduleType = ScheduleType.AT_ONCE,
        viewCount: Int,
        sceneId: Int,
        tag: String? = null,
        parent: ViewGroup = FrameLayout(PreloadComponent.get().appContext())
    ) {
        // The default parent is a new FrameLayout on the application context, built on every call
        // that omits it. The task is tied to sceneId through PreloadContext, not to an activity.
        val task = ViewPreloadTask(layoutId, PreloadContext(sceneId), viewCount, parent, tag)
        SchedulerFactory.get(scheduleType).submit(task)
    }

    fun scheduleActivityPreload(
        context: Context,
        @LayoutRes layoutId: Int,
        scheduleType: ScheduleType = ScheduleType.AT_ONCE,
        viewCount: Int,
        parent: ViewGroup = FrameLayout(context)
    ) {
        // Activity-bound preloads need the activity itself as context. Any other context is
        // dropped silently.
        if (context !is Activity) {
            //err
            return
        }
        val task = ViewPreloadTask(layoutId, context, viewCount, parent)
        SchedulerFactory.get(scheduleType).submit(task)
    }

    /** Schedules one view of the layout for the activity that shows view; nothing without a view. */
    fun scheduleActivityPreload(view: View?, @LayoutRes layoutId: Int) {
        val context = view?.context ?: return
        scheduleActivityPreload(context, layoutId, viewCount = 1)
    }

    fun <T : View> scheduleViewClassPreload(
        viewClass: Class<T>,
        scheduleType: ScheduleType = ScheduleType.AT_ONCE,
        viewCount: Int,
        sceneId: Int,
        tag: String? = null
    ) {
        val task = ViewClassPreloadTask(PreloadContext(sceneId), viewCount, tag, viewClass)
        SchedulerFactory.get(scheduleType).submit(task)
    }

    fun <T : View> obtainView(
        context: Context,
        viewClass: Class<T>
    ): T {
        // The checker runs before the lookup, so it sees every request, hit or miss. Only an
        // Activity context may take a cached view; any other context gets a new one from
        // ViewCreator.
        SmartPreloadChecker.check(context, viewClass)
        val cacheKey = ClassCacheKey(viewClass)
        @Suppress("UNCHECKED_CAST")
        return ViewCreationHelper.getOrCreateView(
            context,
            { if (context is Activity) ViewCache.obtain(cacheKey, context) else null },
            { ViewCreator.create(viewClass, context) },
            cacheKey
        ) as T
    }

    /**
     * recycle view into cache by class
     */
    fun recycleClassView(view: View, removeFromParent: Boolean) {
        // Unlike recycleViewClass, this passes the view to ViewReuseCleaner and gives
        // removeFromParent no default. The key is the runtime class, so a subclass is stored under
        // its own entry.
        ViewReuseCleaner.clean(view)
        val cacheKey = ClassCacheKey(view::class.java)
        ViewCache.put(cacheKey, view)
        if (removeFromParent) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        ViewCacheManager.trim(cacheKey)
    }

    /**
     * recycle view into cache by class
     */
    fun recycleViewClass(view: View, removeFromParent: Boolean = true) {
        ViewReuseResetter.reset(view)
        val cacheKey = ClassCacheKey(view::class.java)
        ViewCache.put(cacheKey, view)
        if (removeFromParent) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        ViewCacheManager.trim(cacheKey)
    }

    /**
     * recycle view into cache by layout
     */
    fun recycleLayoutView(view: View, @LayoutRes layoutId: Int, removeFromParent: Boolean = true) {
        // The view is stored under LayoutCacheKey(layoutId), the same key that obtainLayoutView
        // and acquireCachedView look up. Pass the id those calls will use.
        ViewReuseResetter.reset(view)
        val cacheKey = LayoutCacheKey(layoutId)
        ViewCache.put(cacheKey, view)
        if (removeFromParent) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        ViewCacheManager.trim(cacheKey)
    }

    fun acquireCachedView(context: Context, @LayoutRes layoutId: Int): View? {
        SmartPreloadChecker.check(context, layoutId)
        if (context !is Activity) {
            return null
        }
        // Only layouts in cachedLayouts are looked up. For any other layout, null is returned
        // before any miss is recorded or reported.
        if (!isLayoutCached(layoutId)) {
            return null
        }
        val cacheKey = LayoutCacheKey(layoutId)
        // No builder is passed, so a miss returns null but is still recorded and reported as a
        // miss.
        return ViewCreationHelper.getOrCreateView(
            context,
            { ViewCache.obtain(cacheKey, context) },
            cacheKey = cacheKey
        )
    }

    /**
     * Builds one view of the layout ahead of its next use, so that the next obtainLayoutView of
     * the layout in an activity can take it; [scope] is the caller's, which may be ending.
     */
    fun obtainViewAsync(scope: kotlinx.coroutines.CoroutineScope, @LayoutRes layoutId: Int) {
        // Submits an AT_ONCE preload of one view, with scene 0, no tag and a parent on the
        // application context.
        scheduleViewPreload(layoutId, viewCount = 1, sceneId = 0)
    }

    /**
     * obtain view by layout
     */
    fun obtainLayoutView(
        context: Context,
        @LayoutRes layoutId: Int,
        parent: ViewGroup? = null
    ): View {
        // Unlike acquireCachedView, there is no cachedLayouts check here: with an Activity context
        // the cache is always tried first.
        SmartPreloadChecker.check(context, layoutId)
        val cacheKey = LayoutCacheKey(layoutId)
        return ViewCreationHelper.getOrCreateView(
            context,
            { if (context is Activity) ViewCache.obtain(cacheKey, context) else null },
            {
                // A miss inflates the layout through the component's view creator with the
                // optional parent. If that returns null, an Exception is thrown, so a caller never
                // receives null.
                PreloadComponent.get().viewCreator().createView(
                    context, parent, layoutId, false
                )
            },
            cacheKey
        ) ?: throw Exception("view cant't be null")
    }
}
