package com.ss.android.uilib.base.page.dispatcher

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import java.util.WeakHashMap

private val dispatchers = WeakHashMap<Any, ActionDispatcher>()

/**
 * The action dispatcher of the page that fragment shows: the same one for each call while the
 * fragment lives, so that the page and its sections reach each other.
 */
fun getPageActionDispatcher(fragment: Fragment): ActionDispatcher = synchronized(dispatchers) {
    dispatchers.getOrPut(fragment) { ActionDispatcher("page", fragment = fragment) }
}

/** The action dispatcher of the activity that context belongs to, or null when it has none. */
fun getContextActionDispatcher(context: Context): ActionDispatcher? {
    var base: Context? = context
    while (base !is Activity) {
        base = (base as? ContextWrapper)?.baseContext ?: return null
    }
    val activity: Activity = base
    return synchronized(dispatchers) {
        dispatchers.getOrPut(activity) { ActionDispatcher("context", context = activity) }
    }
}
