/*
 * Builds the chooser's click events from the values each caller passes and sends them at once;
 * nothing is kept between calls. Media clicks and done clicks get the EventParamHelper's
 * parameters added before sending, while album switches are sent exactly as built.
 */
package com.bytedance.mediachooser.utils

import android.content.Context
import com.bytedance.mediachooser.model.BucketInfo
import com.ss.android.article.ugc.event.PublishAlbumDoneClickEvent
import com.ss.android.article.ugc.event.PublishAlbumSwitchDirectoryEvent
import com.ss.android.article.ugc.event.PublishMediaClickEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports the chooser's clicks: a grid item, an album, and the done button. */
object MediaClickTracker {
    fun reportMediaClick(
        app: Context,
        from: String?,
        resultStatus: PublishMediaClickStatus,
        traceId: String,
        index: Int,
        clickBy: String,
        clickFrom: String?,
        helper: EventParamHelper,
        mediaType: String,
        galleryTab: String,
        selectMode: String
    ) {
        // The status is sent as its value field. The call passes galleryTab before mediaType, the
        // reverse of this method's parameter order.
        val event = PublishMediaClickEvent(
            from, resultStatus.value, traceId, index, clickBy, clickFrom, galleryTab, mediaType, selectMode
        )
        // addParams runs before sending, so the helper's parameters go out with this event.
        sendEvent(event.addParams(helper), app)
    }

    fun reportBucketClick(
        context: Context,
        bucket: BucketInfo,
        publishType: String?,
        clickBy: String,
        galleryTab: String,
        entranceTab: String?,
        traceId: String?
    ) {
        // A missing publishType goes out as an empty string, and the album is named by its
        // bucketName.
        val event = PublishAlbumSwitchDirectoryEvent(
            publishType ?: "", bucket.bucketName, clickBy, galleryTab, entranceTab, traceId
        )
        sendEvent(event, context)
    }

    fun trackMediaClick(
        context: Context,
        traceId: String?,
        entranceTab: String?,
        publishType: String?,
        mediaCount: Int,
        videoDuration: Long,
        clickBy: String,
        galleryTab: String,
        clickFrom: String?,
        maxMediaCount: Int? = null,
        isUploadMaxMediaCount: Int? = null,
        isForceChoosePhoto: Int? = null,
        eventParamHelper: EventParamHelper
    ) {
        // The three optional values stay null when callers leave them out and are handed on
        // unchanged.
        val event = PublishAlbumDoneClickEvent(
            publishType, entranceTab, traceId, mediaCount, videoDuration, clickBy, galleryTab, clickFrom,
            maxMediaCount, isUploadMaxMediaCount, isForceChoosePhoto
        )
        sendEvent(event.addParams(eventParamHelper), context)
    }
}
