/*
 * Fetches a logo string for a video on the IO thread pool and reports a request event and a
 * success-or-fail result event around the call. The returned Deferred yields the logo, or null
 * when the video id is empty, the service throws, or it returns a blank string.
 */
package com.ss.android.application.social.impl

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.ss.android.application.article.share.event.VideoLogoRequestEvent
import com.ss.android.application.article.share.event.VideoLogoResultEvent
import com.ss.android.application.social.EventReporter
import com.ss.android.framework.retrofit.api.VideoLogoService
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class VideoLogoFetcher {
    companion object {

        fun fetchVideoLogoAsync(videoID: String?, logoName: String?, eventHelper: EventParamHelper): Deferred<String?> = CoroutineScope(ThreadPools.io()).async {
            var failReason = ""
            val statsHelper = eventHelper.let { EventReporter(it) }
            statsHelper.setCreator { VideoLogoRequestEvent(eventHelper) }
            var result: String? = null
            if (StringUtils.isEmpty(videoID)) {
                failReason = "video id is empty"
            } else {
                // Try get videoLogo
                try {
                    // Null id or logo name is passed as an empty string, though the id is known
                    // non-empty here.
                    result = ClassRegistry.require(VideoLogoService::class.java, 91, 2).fetchLogo(videoID ?: "", logoName ?: "", 1)
                    // A blank answer counts as no logo, so it reports "fail" with an empty fail
                    // reason.
                    if (result?.isBlank() == true) result = null
                } catch (e: Exception) {
                    // Any exception is caught and its text becomes the fail reason, and the result
                    // stays null.
                    failReason = e.toString()
                    e.printStackTrace()
                }
            }
            // The status depends only on whether result is null, not on failReason.
            statsHelper.report(if (result == null) "fail" else "success", failReason) { VideoLogoResultEvent(it) }
            result
        }
    }
}
