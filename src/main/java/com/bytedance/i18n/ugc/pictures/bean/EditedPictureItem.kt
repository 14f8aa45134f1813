/*
 * Holds a picked MediaItem together with mutable, initially null poem settings and
 * generated-picture path; toString prints all three fields.
 */
package com.bytedance.i18n.ugc.pictures.bean

import com.ss.android.article.ugc.upload.service.MediaItem

/**
 * bean of image & word
 */
data class EditedPictureItem(
        val image: MediaItem,
        var poemInfo: EditedPoemInfo? = null,
        var generatedPictureFilePath: String? = null
) {
    override fun toString(): String {
        return "UgcEditedPictureItem(image=$image, poemInfo=$poemInfo, generatedPictureFilePath=$generatedPictureFilePath)"
    }
}
