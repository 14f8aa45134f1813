/*
 * Base model for one feed cell, read from JSON through Gson's SerializedName keys, while the
 * @Transient fields are left out of Gson serialization and are set on the client. It also acts as
 * an ImpressionItem: the impression id comes from impr_Id, the extras are an empty JSON object,
 * the type is fixed at 1, both minimum durations are 0, and the minimum visible percentage is read
 * from IJigsawSettings on each call. Subclasses supply ids, location and distance by overriding
 * the getters that return null here, and they react to focus changes through updateFocusStatue.
 */
package com.bytedance.i18n.android.jigsaw.engine.base.model

import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.common.settings.SettingsProvider
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.Hat
import com.ss.android.buzz.feed.settings.IJigsawSettings
import org.json.JSONException
import org.json.JSONObject

abstract class JigsawCellModel(@JvmField @SerializedName("impr_id") var impr_Id: String = "",
                      @JvmField @SerializedName("behot_time") var oriHotTime: Double = 0.0) : JigsawItemModel(), ImpressionItem {
    @JvmField
    @SerializedName("list_style")
    var listStyle = LIST_STYLE_DEFAULT
    @Transient
    var isVishnuCacheCard: Boolean = false
    @Transient
    var delete = false
    @Transient
    var moduleType: Int? = null

    @Transient
    var moduleId: Long? = null

    /**
     * The setter stores the value first and then calls updateFocusStatue, so an override already
     * sees the new focus.
     */
    @Transient
    var focus = false
        set(value) {
            field = value
            updateFocusStatue(value)
        }

    /**
     * Empty hook for subclasses, called on every assignment to focus, even when the value is
     * unchanged.
     */
    open fun updateFocusStatue(value: Boolean) {

    }

    @JvmField
    @SerializedName("hat")
    var hat: Hat? = null

    @JvmField
    @SerializedName("cell_type")
    var cellType: Long = 0

    open fun getGroupId(): Long? {
        return null
    }

    open fun getItemId(): Long? {
        return null
    }

    open fun getLatitude(): Float? {
        return null
    }

    open fun getLongitude(): Float? {
        return null
    }

    open fun getDistance(): String? {
        return null
    }

    /**
     * Computed once on first access as oriHotTime times 1000, truncated to Long; for example, 1.5
     * gives 1500. Later changes to oriHotTime are not reflected.
     */
    val hotTime by lazy {
        (oriHotTime * 1000).toLong()
    }

    override fun getImpressionId(): String {
        return impr_Id
    }

    @Throws(JSONException::class)
    override fun getImpressionExtras(): JSONObject {
        return JSONObject()
    }

    override fun getMinViewabilityPercentage() = SettingsProvider.obtainSettings(IJigsawSettings::class).impressionMinVisibilityPercent

    override fun getImpressionType() = 1

    override fun getMinValidDuration() = 0L

    override fun getMinViewablityDuration() = 0L

    companion object {

        var TAG: String = JigsawCellModel::class.java.toString()

        const val LIST_STYLE_DEFAULT = 0
        const val LIST_STYLE_HOT_VIDEO_LIST = 0
        const val LIST_STYLE_FOOTBALL_POPULAR = 0
        const val LIST_STYLE_PURE_TEXT = 63
        const val LIST_STYLE_FEED_POLL = 64
        const val LIST_STYLE_FEED_LUCKY_BANNER = 65
        const val LIST_STYLE_PURE_IMAGE_TEXT = 66
        const val LIST_STYLE_LIVE = 67
        const val LIST_STYLE_LIVE_REPLAY = 68
        const val LIST_STYLE_NEARBY_CONTENT_CARD = 58
        const val LIST_STYLE_UGC_CHALLENGE_DETAIL = 57
        const val LIST_STYLE_CARD_IMAGE = 40
        const val LIST_STYLE_CARD_VIDEO = 34
        const val LIST_STYLE_PROFILE_CARD_VIDEO = 36
        const val LIST_STYLE_FEED_IMAGE_POLL = 100
        const val LIST_STYLE_VIDEO_LIST = 101
        const val LIST_STYLE_PK_CARD = 102
        const val LIST_STYLE_TOPIC_STYLE_PK_CARD_LIST_STYLE = 107
        const val LIST_STYLE_USER_STYLE_PK_CARD_LIST_STYLE = 108
        const val LIST_STYLE_RELATED_CARD = 0
        const val LIST_STYLE_CARD_DYNAMIC_STICKER = 109
        const val LIST_STYLE_CONTRIBUTOR = 105
        const val LIST_STYLE_VIDEO_VOTE = 106
        const val LIST_STYLE_CARD_PODCAST = 104

        var BASE_ID = 0L
    }
}
