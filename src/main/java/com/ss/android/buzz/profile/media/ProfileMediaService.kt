package com.ss.android.buzz.profile.media

import com.ss.android.buzz.profile.service.ProfileMediaCallback

/**
 * Loads a page of a user's media for the media viewer, the items older than hotTime; the result
 * goes to callback.
 */
interface ProfileMediaService {
    fun loadMediaList(userId: String, hotTime: Long, callback: ProfileMediaCallback?)
}
