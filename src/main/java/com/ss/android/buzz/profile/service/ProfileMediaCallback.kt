package com.ss.android.buzz.profile.service

import com.ss.android.buzz.media_viewer.MediaViewerItem

/**
 * Told the result of loading a page of a profile's media for the media viewer: the items and
 * whether more follow, or the string resource of the failure to show.
 */
interface ProfileMediaCallback {
    fun onSuccess(list: MutableList<MediaViewerItem>, nextHasMore: Boolean)

    fun onFailure(msgRes: Int)
}
