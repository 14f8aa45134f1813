package com.ss.android.buzz

/**
 * Where the media viewer loads its further pages from: its name goes into the viewer's intent
 * ("album_fetcher_name") and picks the view model's loader.
 */
enum class MediaViewerDataFetcherName {
    FETCHER_PROFILE_GALLERY,
    FETCHER_VIDEO_LIST_CARD
}
