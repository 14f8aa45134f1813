package com.ss.android.videopreload.manager

import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.File

/** Holds the videos loaded ahead of play, in their own cache folder. */
class VideoPreloadManager private constructor() {
    val cacheDir: File
        get() = File(AppContextHolder.getInstance().getApplication().cacheDir, "video_preload")

    fun clearCache() {
        cacheDir.deleteRecursively()
    }

    /** The videos asked to be loaded ahead, by their key, for each page that asked. */
    private val preloads = java.util.concurrent.ConcurrentHashMap<String, MutableSet<String>>()

    /** Asks for the video of key to be loaded ahead for the page of pageId; a null key asks nothing. */
    fun preload(pageId: String, key: String?) {
        key ?: return
        com.ss.android.videopreload.task.PreloadTaskRecorder.record(key)
        preloads.getOrPut(pageId) { java.util.Collections.newSetFromMap(java.util.concurrent.ConcurrentHashMap()) }.add(key)
    }

    /** Drops every video asked to be loaded ahead; caller names who asks, for the logs. */
    fun release(caller: String) {
        preloads.clear()
    }

    companion object {
        private val instance = VideoPreloadManager()

        @JvmStatic
        fun getInstance(): VideoPreloadManager = instance
    }
}
