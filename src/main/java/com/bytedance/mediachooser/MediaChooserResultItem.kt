package com.bytedance.mediachooser

import android.os.Parcelable

/**
 * One medium that the chooser hands back: its file, type, size and whether the camera took it.
 */
interface MediaChooserResultItem : Parcelable {
    val filePath: String
    val mimeType: String
    val fromCamera: Boolean
    val width: Int
    val height: Int

    /**
     * An item without a file path can't be used.
     */
    fun isValidItem(): Boolean = filePath.isNotBlank()

    /** Whether the medium is a GIF, as its type says. */
    val isGif: Boolean
        get() = mimeType == "image/gif"
}
