package com.ss.android.application.app.util

import com.ss.android.detailaction.ActionPosition

/**
 * The names under which share events report the page position an action was taken from.
 */
object PagePositionUtils {
    @JvmStatic
    fun getPositionName(position: ActionPosition): String = position.paraName
}
