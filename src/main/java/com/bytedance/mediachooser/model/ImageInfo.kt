/*
 * Describes one picture in the chooser: its constructor overrides each open MediaInfo2 property,
 * the media type is fixed to PICTURE, and path returns imagePath.
 */
package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

/**
 * Being a data class, it generates equals over all constructor values, so two items sharing an id
 * but differing elsewhere are unequal, unlike MediaInfo2's id-only check.
 */
data class ImageInfo(
        override val id: Int,
        override val bucketId: Int = 0,
        override val bucketName: String = "",

        override val imageWidth: Int = 0,
        override val imageHeight: Int = 0,

        override val isValid: Boolean = true,
        override val isFileValid: Boolean = true,
        override val canShow: Boolean = true,

        override val hasCheckTypeFromFile: Boolean = false,
        override val isTypeSame: Boolean = false,
        override val isFromCamera: Boolean = false,

        override val mimeType: String = "",

        override val dateTaken: Long = 0L,
        override val size: Long = 0L,

        override val uri: Uri?,

        val serialVersionUID: Long = 5208878923301253439L,
        val imagePath: String = ""
) : MediaInfo2() {

    override val mediaType: MediaChooserType
        get() = MediaChooserType.PICTURE

    override val path: String
        get() {
            return imagePath
        }
}
