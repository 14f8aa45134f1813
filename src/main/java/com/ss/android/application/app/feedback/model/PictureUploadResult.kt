/*
 * Pairs a picture the user picked in the media chooser with the result of uploading it.
 */
package com.ss.android.application.app.feedback.model

import com.bd.i18n.lib.slowboat.SlowBoatService.ImageUploadResult
import com.bytedance.mediachooser.MediaChooserPictureResultItem

class PictureUploadResult(
    val chooserResult: MediaChooserPictureResultItem,
    val uploadResult: ImageUploadResult
)
