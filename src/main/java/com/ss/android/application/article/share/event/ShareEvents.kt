package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The events of the share work around a share: fetching the images to share, drawing their
 * watermarks, and the guide that leads back to the app.
 */
class ShareEvents {

    class GifFetchStart(eventParamHelper: EventParamHelper) : AsyncEvent() {
        override fun eventName(): String = "share_gif_fetch_start"

        init {
            addParams(eventParamHelper)
        }
    }

    class GifFetchResult(eventParamHelper: EventParamHelper) : AsyncEvent() {
        override fun eventName(): String = "share_gif_fetch_result"

        init {
            addParams(eventParamHelper)
        }
    }

    class WaterMarkStart(eventParamHelper: EventParamHelper) : AsyncEvent() {
        override fun eventName(): String = "share_watermark_start"

        init {
            addParams(eventParamHelper)
        }
    }

    class WaterMarkResult(eventParamHelper: EventParamHelper) : AsyncEvent() {
        override fun eventName(): String = "share_watermark_result"

        init {
            addParams(eventParamHelper)
        }
    }

    /** A saved file that no content Uri could be made for. */
    class UriGenerateFail(
        @SerializedName("path") val path: String
    ) : AsyncEvent() {
        override fun eventName(): String = "share_uri_generate_fail"
    }

    class BackGuideShowEvent : AsyncEvent() {
        override fun eventName(): String = "share_back_guide_show"
    }

    class BackGuideClickEvent : AsyncEvent() {
        override fun eventName(): String = "share_back_guide_click"
    }
}
