package com.ss.android.framework.imageloader.base

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * Pauses and resumes the image requests of one page (the views shown under its context), for
 * example while a see-through page covers it.
 */
class ImageRequestController(context: Context, private val loader: ImageLoader) {
    // Held weakly: ImageLoader2 keeps this controller as the value of a weak map keyed by the context.
    private val contextRef = WeakReference(context)
    private val context: Context? get() = contextRef.get()

    private var paused = false

    fun isPaused() = paused

    fun isActive() = !paused

    /** A page that is gone can't have its requests resumed. */
    fun isResumable() = !((context as? Activity)?.isDestroyed ?: false)

    fun hasPendingRequests() = loader.pausedViews().any { it.context === context }

    fun pauseRequests() {
        paused = true
        loader.runningViews().filter { it.context === context }.forEach { loader.pause(it) }
    }

    fun resumeRequests() {
        paused = false
        loader.pausedViews().filter { it.context === context }.forEach { loader.resume(it) }
    }
}
