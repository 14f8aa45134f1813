/*
 * Detects screenshots by watching the external images collection. start records the start time and
 * registers an observer on the main looper, and stop unregisters it. On each change notification
 * the observer queries the newest image and fires the callback only when that image was added at
 * or after the start time and its display name contains "screenshot", in any case.
 */
package com.ss.android.common.util

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the media store while started and calls [onScreenshot] when a new image whose name
 * says it is a screenshot appears.
 */
class ScreenshotDetector(context: Context, private val onScreenshot: () -> Unit) {
    private val resolver = context.applicationContext.contentResolver
    private var startTime = 0L

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (isNewScreenshot()) {
                onScreenshot()
            }
        }
    }

    fun start() {
        // Kept in seconds because the media store's DATE_ADDED is in seconds. An image added in
        // the same second as start still counts.
        startTime = System.currentTimeMillis() / 1000
        try {
            // If permission is denied, the detector stays silently inactive.
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        } catch (e: SecurityException) {
        }
    }

    fun stop() {
        resolver.unregisterContentObserver(observer)
    }

    private fun isNewScreenshot(): Boolean {
        val columns = arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED)
        val cursor = try {
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )
        } catch (e: SecurityException) {
            null
        } ?: return false
        cursor.use {
            if (!it.moveToFirst()) {
                return false
            }
            val name = it.getString(0) ?: return false
            return it.getLong(1) >= startTime && name.contains("screenshot", ignoreCase = true)
        }
    }
}
