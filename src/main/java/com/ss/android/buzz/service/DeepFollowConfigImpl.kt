package com.ss.android.buzz.service

import com.ss.android.buzz.BuzzVideo

/**
 * Fetches the play addresses of a video again, once the ones that came with the feed have expired.
 */
interface DeepFollowConfigImpl {
    /** The video's url list as the server gives it now; null when the fetch fails. */
    suspend fun fetchUrlList(videoId: String): List<BuzzVideo.UrlInfo>?

    /** The JSON video model that a video ref names; null when the fetch fails. */
    suspend fun fetchVideoModelJson(videoRef: String): String?
}
