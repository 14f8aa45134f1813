package com.bytedance.i18n.sdk.core.view_preloader.reuse

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps track of reusable views that were built on a context that is not an activity (a
 * preloaded view), so that the activity can be handed in once the view is attached under one.
 */
object ViewReuseHelper {
    private val pending: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    /**
     * Called from a view's constructor with the context it was built on.
     */
    @JvmStatic
    fun register(view: Any, context: Context) {
        if (findActivity(context) == null) {
            pending.add(view)
        }
    }

    /**
     * True while the view still waits for its activity; the flag is cleared by this call.
     */
    @JvmStatic
    fun takePending(view: Any): Boolean = pending.remove(view)

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun attach(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun bind(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun bindContext(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun bindReusable(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun bindReusableView(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun initReusableView(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun markViewInit(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun onCreated(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun onViewCreated(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun reuse(view: Any, context: Context) = register(view, context)

    @JvmStatic
    fun setup(view: Any, context: Context) = register(view, context)
}
