package com.ss.android.article.ugc.bean

/**
 * The kind of media added to a post: a GIF (local or online), an image or video (simply picked or
 * edited in the editor), or a generated movie.
 */
enum class AddMediaType {
    GIF,
    ONLINE_GIF,
    SIMPLE_IMAGE,
    VE_IMAGE,
    SIMPLE_VIDEO,
    VE_VIDEO,
    AUTO_MV,
    MV
}
