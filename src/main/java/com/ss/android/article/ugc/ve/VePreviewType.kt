package com.ss.android.article.ugc.ve

/**
 * The kind of media a VE preview page shows.
 */
enum class VePreviewType {
    MV,
    VIDEO,
    PHOTO
}
