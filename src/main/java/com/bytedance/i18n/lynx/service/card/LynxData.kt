package com.bytedance.i18n.lynx.service.card

import com.google.gson.annotations.SerializedName

/**
 * What a Lynx card shows: its template (by URL, or by bundle and entry in a local package), the
 * data it starts with, and the resources to load ahead.
 */
class LynxData(
    @JvmField
    @SerializedName("template_url")
    var templateUrl: String? = null,
    @JvmField
    @SerializedName("bundle_path")
    var bundlePath: String? = null,
    @JvmField
    @SerializedName("entry_name")
    var entryName: String? = null,
    initData: String? = null,
    @JvmField
    @SerializedName("resources")
    var resources: List<String>? = null
) {
    @JvmField
    @SerializedName("height")
    var height: Long? = null

    @JvmField
    @SerializedName("package_id")
    var packageId: String? = null

    @JvmField
    @SerializedName("card_id")
    var cardId: String? = null

    @JvmField
    @SerializedName("preload_info")
    var preloadInfo: List<PreloadInfo>? = null

    @JvmField
    @SerializedName("is_full_screen")
    var isFullScreen: Boolean? = null

    /** The data the template starts with. */
    @JvmField
    @SerializedName("raw_data")
    var rawData: String? = initData

    /** Two cards are the same card when their ids match. */
    fun getId(): String? = cardId
}
