package com.ss.android.uilib.base

import android.content.res.Resources
import android.view.View

/**
 * Describes a view for a crash report: its class, its id's name, its size and its parents' classes.
 */
object ViewInfoFormatter {
    @JvmStatic
    fun format(view: View, resources: Resources): String {
        val id = if (view.id == View.NO_ID) "no_id" else try {
            resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            view.id.toString()
        }
        val parents = generateSequence(view.parent) { it.parent }.joinToString(" < ") { it.javaClass.simpleName }
        return "${view.javaClass.name} id=$id size=${view.width}x${view.height} parents=$parents"
    }
}
