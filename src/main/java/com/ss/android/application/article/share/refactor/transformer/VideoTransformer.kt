/*
 * Produces file-URI share content for a video. It requires the context to be an Activity and
 * requests the packed share text. It then asks the registered ShareDialogService to show its
 * dialog with the video request info and a log helper carrying this share's event map. The
 * returned data is paired with the awaited text. A null result or a DowngradeShareImageException
 * gives null after the pending text is cancelled; other exceptions are not caught here.
 */
package com.ss.android.application.article.share.refactor.transformer

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.refactor.content.FileUriShareContent
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.textpacker.packShareText
import com.ss.android.application.sharing.service.ShareDialogService
import com.ss.android.application.social.impl.DowngradeShareImageException
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.param.appendParams
import com.ss.android.share.ShareException

class VideoTransformer(
    eventMap: MutableMap<String, Any>,
    causeBy: String
) : ShareTransformer<VideoShareContent, FileUriShareContent>(eventMap, causeBy) {
    @Throws(ShareException::class)
    override suspend fun transform(
        context: Context,
        input: VideoShareContent
    ): FileUriShareContent? {
        super.transform(context, input)

        // Unlike the GIF step, the context is not unwrapped here: anything that is not itself an
        // Activity gives null.
        val activity = if (context is Activity) context else return null
        val deferredText = input.shareTarget?.packShareText(context)
        try {
            val logHelper = EventParamHelper(null, VideoTransformer::class.toString())
            // Adds the shared eventMap's entries to the helper, so logging done through the dialog
            // carries this share's parameters.
            logHelper.appendParams(eventMap)
            // No video uri: drop the pending share text and give up
            val data = ClassRegistry.getService(ShareDialogService::class.java, 283, 2).showShareDialog(
                activity,
                input.videoRequestInfo,
                logHelper
            ) ?: return null.apply {
                // apply runs this block with a null receiver and then returns null, so the cancel
                // happens on the way out.
                deferredText?.cancel()
            }
            return FileUriShareContent(data, deferredText?.await())
        } catch (e: DowngradeShareImageException) {
            deferredText?.cancel()
            return null
        }
    }

    override fun transformerName(): String = "video_share_transformer"
}
