/*
 * Gives the package's Context helpers one object to be called through; each member only forwards
 * its argument.
 */
package com.bytedance.i18n.sdk.core.utils.context

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The context helpers of ContextUtils.kt, called through one name. */
object ContextUtils {
    /**
     * The call is named in full because an unqualified getColor here would call this member
     * itself.
     */
    fun getColor(colorRes: Int): Int = com.bytedance.i18n.sdk.core.utils.context.getColor(colorRes)

    /**
     * Same call as toLifecycleOwner.
     */
    fun getLifecycleOwner(context: Context): LifecycleOwner? = context.getLifeCycleOwner()

    fun toLifecycleOwner(context: Context): LifecycleOwner? = context.getLifeCycleOwner()

    fun getWindowWidth(context: Context): Int = context.windowWidth

    fun getWindowHeight(context: Context): Int = context.windowHeight

    fun isDestroyed(context: Context): Boolean = context.isDestroyed
}
