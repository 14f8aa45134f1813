/*
 * Builds and sends the edit-page next event from the media size, the trace params and the event
 * helper's parameters, with the common parameters added.
 */
package com.bytedance.i18n.ugc.velite.video.editor.statistic

import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.ugc.event.tech.buildCommonParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.event.send
import com.ss.android.framework.statistic.params.EventParamHelper

fun reportPublishPageEnter(
    mediaSize: MediaSize?,
    mEventParamHelper: EventParamHelper,
    traceParams: UgcTraceParams
) {
    val width = mediaSize?.width
    val height = mediaSize?.height
    // The ratio is width over height as a float; for example, 1080 by 1920 gives 0.5625. It stays
    // null when either size is unknown or the height is zero or less, so no infinite or negative
    // ratio is sent.
    val ratio = if (width != null && height != null && height > 0) width * 1F / height else null
    val fixedRatio = if (width != null && height != null && height > 0) width * 1F / height else null
    // A missing enter_page parameter is sent as an empty string.
    PublishMediaEditPageNextEvent(
        UgcType.VE_LITE_VIDEO.publishType,
        width,
        height,
        ratio,
        width,
        height,
        fixedRatio,
        traceParams.initUgcType.toEntranceTab(),
        traceParams.clickBy,
        traceParams.traceId,
        mEventParamHelper.getString("enter_page") ?: ""
    ).addParams(buildCommonParams(mEventParamHelper)).send()
}
