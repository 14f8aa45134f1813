package com.ss.android.buzz.service

import com.ss.android.buzz.BuzzVideo

/** Fetches the play addresses of a video by its video id. */
interface VideoUrlService {
    /** The video's url list as the server gives it now; null when the fetch fails. */
    suspend fun fetchPlayUrls(vid: String): List<BuzzVideo.UrlInfo>?
}
