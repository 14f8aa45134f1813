/*
 * Base for chooser media items: subclasses supply media type and path and may override the open
 * metadata, whose defaults describe an empty item marked valid and showable. Equality uses only
 * id; ordering uses dateTaken.
 */
package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

abstract class MediaInfo2 : MediaGroup, Comparable<MediaInfo2> {
    val serialId: Long = 4768639343898021972
    abstract val mediaType: MediaChooserType
    abstract val path: String

    open val id: Int = 0
    open val uri: Uri? = null
    open val bucketId: Int = 0
    open val dateTaken: Long = 0L
    open val imageWidth: Int = 0
    open val imageHeight: Int = 0
    open val hasCheckTypeFromFile: Boolean = false
    open val isTypeSame: Boolean = false
    open val isFromCamera: Boolean = false
    open val size: Long = 0L
    open val bucketName: String = ""
    open val isValid: Boolean = true
    open val isFileValid: Boolean = true
    open val canShow: Boolean = true
    open val mimeType: String = ""

    val isGif: Boolean
        get() {
            return mimeType == "image/gif"
        }

    // Newer items sort first
    override operator fun compareTo(another: MediaInfo2): Int {
        // Example: another at 200 and this at 100 returns 1, so this sorts after it; equal dates
        // give 0.
        return if (another.dateTaken > this.dateTaken) 1 else if (another.dateTaken < this.dateTaken) -1 else 0
    }

    override fun equals(other: Any?): Boolean {
        return other is MediaInfo2 && this.id == other.id
    }
}
