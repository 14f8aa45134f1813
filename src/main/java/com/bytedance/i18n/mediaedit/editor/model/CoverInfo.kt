package com.bytedance.i18n.mediaedit.editor.model

import com.google.gson.annotations.SerializedName

/**
 * The cover chosen for a video: the frame time in ms, or the picture taken from the album. type is
 * how it was chosen: 0 automatic, 1 a video frame, 2 the album.
 */
data class CoverInfo(
    @SerializedName("time_stamp")
    val timeStamp: Long,
    @SerializedName("album_path")
    val albumPath: String? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0
)
