package com.ss.android.comment

/**
 * The picture or GIF attached to a comment: its file or address, type and size, and for a GIF
 * picked online, where it came from.
 */
class ContentExtra(
    val path: String,
    val mimeType: String,
    val isFromCamera: Boolean,
    val isGif: Boolean,
    val width: Int,
    val height: Int,
    val isValid: Boolean = true,
    val gifKey: String? = null,
    val gifUrl: String? = null,
    val gifTab: String? = null,
    val gifSearchText: String? = null,
    val supplierGifId: String? = null
)
