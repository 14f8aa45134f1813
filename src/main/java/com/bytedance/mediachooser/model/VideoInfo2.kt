/*
 * Describes one video of the chooser as a MediaInfo2. The shared fields come from the constructor,
 * while the media type and the path are derived rather than stored.
 */
package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

/**
 * A video of the chooser, with its duration in milliseconds.
 */
data class VideoInfo2(
    override val id: Int,
    override val bucketId: Int = 0,
    override val bucketName: String = "",
    override val imageWidth: Int = 0,
    override val imageHeight: Int = 0,
    override val mimeType: String = "",
    override val dateTaken: Long = 0L,
    override val size: Long = 0L,
    override val uri: Uri?,
    val duration: Long = 0L,
    val videoPath: String = "",
    val resolution: String? = null
) : MediaInfo2() {

    /**
     * Fixed to VIDEO for every instance, whatever mimeType holds.
     */
    override val mediaType: MediaChooserType
        get() = MediaChooserType.VIDEO

    /**
     * Reads videoPath, so a video built without one reports an empty path.
     */
    override val path: String
        get() = videoPath
}
