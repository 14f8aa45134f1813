/*
 * Keeps a shared set of video keys that is created on the first add. addVideoKey returns true only
 * for a key not yet present. Removing an absent key, or any key before the first add, does
 * nothing.
 */
package com.ss.android.buzz.util

/**
 * 缓存视频Key集合
 */
object VideoKeyCache {
    private var videoKeyList: MutableSet<String>? = null

    fun removeVideoKey(videoKey: String){
        if(videoKeyList != null && videoKeyList!!.contains(videoKey)) {
            videoKeyList!!.remove(videoKey)
        }
    }

    fun addVideoKey(videoKey: String): Boolean{
        if (videoKeyList == null) {
            videoKeyList = HashSet<String>()
        }
        if (videoKeyList != null && !videoKeyList!!.contains(videoKey)) {
            return videoKeyList!!.add(videoKey)
        }
        return false
    }
}
