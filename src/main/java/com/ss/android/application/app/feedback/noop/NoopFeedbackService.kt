/*
 * Implements the feedback service contract with no behaviour, so every call returns an empty flow,
 * null, false or nothing. Callers can run the usual feedback steps without any media being picked
 * or uploaded.
 */
package com.ss.android.application.app.feedback.noop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.mediachooser.MediaChooserResultItem
import com.ss.android.application.app.feedback.service.FeedbackService
import com.ss.android.application.app.feedback.model.PictureUploadResult
import com.ss.android.application.app.feedback.model.VideoUploadResult
import com.ss.android.application.app.feedback.model.MediaPickResult
import com.ss.android.framework.statistic.params.EventParamHelper
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NoopFeedbackService : FeedbackService {

    override fun initialize(context: Context) {}

    override fun getFeedbackFile(): File = File("")

    override suspend fun uploadVideos(mediaList: List<MediaChooserResultItem>): Flow<VideoUploadResult> {
        // The flow completes at once without emitting, so collectors of video uploads see no
        // results.
        return flow {}
    }

    override suspend fun uploadPictures(mediaList: List<MediaChooserResultItem>): Flow<PictureUploadResult> {
        // Same as for videos: no picture upload results are ever emitted.
        return flow {}
    }

    override suspend fun pickMedia(
        context: Activity,
        videoDuration: Int,
        pictureCount: Int,
        eventParamHelper: EventParamHelper
    ): Flow<MediaPickResult> {
        // No media pick is emitted, so a collector waiting for a selection just sees completion.
        return flow { }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Uri? {
        // Null means no Uri comes from any activity result, whatever the codes.
        return null
    }

    override fun attach(activity: Activity) {}

    /**
     * Rejects every URL, so no link is ever treated as a feedback link.
     */
    override fun isSupportedUrl(url: String): Boolean = false
}
