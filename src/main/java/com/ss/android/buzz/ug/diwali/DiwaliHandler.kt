package com.ss.android.buzz.ug.diwali

import android.app.Activity
import android.content.Context

/**
 * The Diwali fireworks: their downloaded resource, when they show, and showing them.
 */
interface DiwaliHandler {
    /** The folder that holds the fireworks animation (data.json) and its images. */
    val fireworksPath: String

    /** [fireworksPath] under the name the fireworks dialog reads. */
    fun getResourceDir(): String = fireworksPath

    /** Shows the fireworks now if a show time has come, or sets an alarm for the next one. */
    fun scheduleNextCheck(context: Context)

    fun tryShowFireworks(context: Context)

    /** The main screen's form of [tryShowFireworks]. */
    fun tryShow(activity: Activity) = tryShowFireworks(activity)

    fun downloadResource(context: Context?)
}
