package com.ss.android.buzz.profile.edit.util

import com.bytedance.i18n.media.crop.ImageCropResult

/** How picking and cropping a profile image ended. */
interface ImagePickCallback {
    fun onSuccess(result: ImageCropResult?)

    fun onCancel()

    fun onError()
}
