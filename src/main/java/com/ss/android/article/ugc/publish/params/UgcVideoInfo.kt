/*
 * Describes one uploaded video as a Gson-mapped object whose JSON keys come from each
 * @SerializedName, with a nested Thumbnail for its cover image.
 */
package com.ss.android.article.ugc.publish.params

import com.google.gson.annotations.SerializedName

/**
 * Only id, title, thumbnail, duration, width and height must be passed; site stays null and
 * play_type stays 1 unless given.
 */
data class UgcVideoInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("thumbnail")
    val thumbnail: Thumbnail,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("site")
    val site: String? = null,
    @SerializedName("play_type")
    val playType: Int = 1,
) {
    /**
     * by_user is an Int, not a Boolean; VideoPublishParams.create fills it from coverSetByUser.
     */
    data class Thumbnail(
        @SerializedName("uri")
        val uri: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        @SerializedName("timestamp")
        val timestamp: Long,
        @SerializedName("by_user")
        val setByUser: Int,
    )
}
