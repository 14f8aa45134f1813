/*
 * Finds the action dispatcher for a view through its nearest tagged ancestor, offered as nullable
 * and non-null extension forms and as a plain function.
 */
package com.ss.android.buzz.feed

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup

fun View.optCardActionDispatcher(): ActionDispatcher? {
    return findCardActionDispatcher(this)
}

/**
 * Throws NullPointerException when no ancestor carries a dispatcher.
 */
fun View.getCardActionDispatcher(): ActionDispatcher =
    findCardActionDispatcher(this)!!

// Walks up the view tree until a view carries a dispatcher tag
fun findCardActionDispatcher(view: View): ActionDispatcher? {
    var target: View? = view
    while (target != null) {
        // At each level the holder's tag is checked before the section group's, and the climb ends
        // when a parent is not a View.
        val dispatcher = (target.getTag(AbsViewHolder.dispatcherTagKey) as? ActionDispatcher)
            ?: target.getTag(RootSectionGroup.dispatcherViewId) as? ActionDispatcher
        if (dispatcher != null) {
            return dispatcher
        }
        target = target.parent as? View
    }
    if (AppContextHolder.getInstance().isDebug()) {
        var location = ""
        var current: View? = view
        while (current != null) {
            location += current::class.java.canonicalName + "->"
            current = current.parent as? View
        }
    }
    return null
}

/** The same lookup, for callers that pass the view. */
@JvmName("optCardActionDispatcherOf")
fun optCardActionDispatcher(view: View): ActionDispatcher? = findCardActionDispatcher(view)
