/*
 * Reports the outcome of choosing content to publish. Result, error code, trigger, publish type
 * and trace id are required, while category, image URL, media count, shot flag and music id are
 * optional.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.UgcType
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ContentChooseResultEvent(
    @SerializedName("result")
    val result: String,
    @SerializedName("error_code")
    val errorCode: String,
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("category_id")
    val categoryId: Long? = null,
    @SerializedName("img_url")
    val url: String? = null,
    @SerializedName("media_cnt")
    var media_count: Int? = null,
    @SerializedName("is_shot")
    var is_shot: Int? = null,
    @SerializedName("music_id")
    var musicId: Long? = null,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    init {
        // Only record media_count for imagery ugc type(VE_PICTURE_SHOOT, IMAGE_GALLERY)
        if (publishType != UgcType.IMAGE_GALLERY.publishType &&
            publishType != UgcType.VE_PICTURE_SHOOT.publishType
        ) {
            // This clears any count the caller passed, so a publish type that matches neither
            // constant but was built with media_count 3 reports no media count. The field is a
            // var, which lets init overwrite it.
            media_count = null
        }
    }

    override fun getEventName() = "publish_content_choose_result"
}
