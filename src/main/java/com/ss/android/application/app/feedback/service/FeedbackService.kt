/*
 * Declares the feedback page's media operations as suspend calls that return a Flow, so uploads
 * and picks deliver their results as a stream for the caller to collect. initialize takes a
 * Context, attach takes an Activity, and handleActivityResult turns an activity result into a Uri,
 * or null.
 */
package com.ss.android.application.app.feedback.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.mediachooser.MediaChooserResultItem
import com.ss.android.application.app.feedback.model.MediaPickResult
import com.ss.android.application.app.feedback.model.PictureUploadResult
import com.ss.android.application.app.feedback.model.VideoUploadResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.flow.Flow
import java.io.File

/** The feedback page's media work: picking pictures and videos, uploading them, and its log file. */
interface FeedbackService {
    fun initialize(context: Context)

    fun getFeedbackFile(): File

    suspend fun uploadVideos(mediaList: List<MediaChooserResultItem>): Flow<VideoUploadResult>

    suspend fun uploadPictures(mediaList: List<MediaChooserResultItem>): Flow<PictureUploadResult>

    /**
     * The Activity is where the pick starts, and the video duration and picture count are passed
     * as plain Ints.
     */
    suspend fun pickMedia(context: Activity, videoDuration: Int, pictureCount: Int, eventParamHelper: EventParamHelper): Flow<MediaPickResult>

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Uri?

    fun attach(activity: Activity)

    fun isSupportedUrl(url: String): Boolean
}
