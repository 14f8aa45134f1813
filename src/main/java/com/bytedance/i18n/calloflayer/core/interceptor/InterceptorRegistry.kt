/*
 * Keeps a list of interceptors and answers three yes/no questions about a dialog: block, suppress
 * and defer. Each answer is true as soon as any interceptor says so.
 */
package com.bytedance.i18n.calloflayer.core.interceptor

import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

class InterceptorRegistry {

    /**
     * Insertion order is the order of checks. Duplicates are kept and are asked twice.
     */
    private val interceptors = ArrayList<Interceptor>()

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    /**
     * Stops at the first interceptor that returns true, so later ones are not asked. An empty
     * registry returns false, and the other two checks work the same way.
     */
    fun isBlockedByInterceptor(view: CallOfLayerDialog): Boolean {
        interceptors.forEach {
            if (it.shouldBlock(view)) {
                return true
            }
        }
        return false
    }

    fun isSuppressedByInterceptor(view: CallOfLayerDialog): Boolean {
        interceptors.forEach {
            if (it.shouldSuppress(view)) {
                return true
            }
        }
        return false
    }

    fun isDeferredByInterceptor(view: CallOfLayerDialog): Boolean {
        interceptors.forEach {
            if (it.shouldDefer(view)) {
                return true
            }
        }
        return false
    }
}
