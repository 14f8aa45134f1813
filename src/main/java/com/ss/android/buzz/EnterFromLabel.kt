package com.ss.android.buzz

/** The page that a post's info is fetched from, as the info request names it. */
enum class EnterFromLabel(val label: String) {
    DETAIL_CONTENT("detail_content"),
    MEDIA_VIEWER("media_viewer"),
    PHOTO_VIEWER("photo_viewer")
}
