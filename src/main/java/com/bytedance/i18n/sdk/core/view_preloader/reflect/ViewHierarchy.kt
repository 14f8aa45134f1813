/*
 * Lists a view tree breadth-first, using a queue of the views still to visit.
 */
package com.bytedance.i18n.sdk.core.view_preloader.reflect

import android.view.View
import android.view.ViewGroup

object ViewHierarchy {
    /** The view and every view under it, parents before their children. */
    fun collectViews(view: View): List<View> {
        val views = ArrayList<View>()
        val pending = ArrayDeque<View>()
        pending.add(view)
        while (pending.isNotEmpty()) {
            // Removing from the front gives level order: root A with children B and C yields A, B,
            // C, then their children.
            val next = pending.removeFirst()
            views.add(next)
            if (next is ViewGroup) {
                for (i in 0 until next.childCount) {
                    pending.add(next.getChildAt(i))
                }
            }
        }
        return views
    }
}
