/*
 * Pairs a video picked in the media chooser with the result of uploading that video.
 */
package com.ss.android.application.app.feedback.model

import com.bytedance.mediachooser.MediaChooserVideoResultItem

class VideoUploadResult(
    val chooserResult: MediaChooserVideoResultItem,
    val uploadResult: com.bd.i18n.lib.slowboat.SlowBoatService.VideoUploadResult
)
