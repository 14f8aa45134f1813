/*
 * Describes a challenge entry (id, type, effect infos, music, topic and display context) that Gson
 * fills from JSON and that Android passes between components as a Parcelable. Gson skips
 * properties marked @Transient by its default rules, yet they are still parceled and compared, so
 * their values come from constructor arguments or later assignment rather than JSON. writeToParcel
 * and ParcelCreator.createFromParcel share one strict field order, with an int presence flag
 * before each nullable list, object, number or map. Changing one side without the other misreads
 * every later field.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BuzzChallenge(
    @SerializedName(value = "id")
    var id: String? = null,
    @SerializedName(value = "type")
    var type: String? = null,
    @SerializedName(value = "name")
    var name: String? = null,
    var ugcType: String = "video",
    @SerializedName(value = "effect_id")
    var topicEffectId: String? = null,
    @SerializedName(value = "icon_url")
    var iconUrl: String? = null,
    @SerializedName(value = "action_url")
    var actionUrl: String? = null,
    @SerializedName(value = "effect_infos")
    var effectInfos: List<EffectInfo>? = null,

    @Transient
    var music: BuzzMusic? = null,
    @Transient
    var buzzTopic: BuzzTopic? = null,
    @Transient
    var imprId: String = "",
    @Transient
    var groupId: Long = 0L,
    @Transient
    var categoryId: String = "",
    @Transient
    var articleClass: String = "",
    @Transient
    var i18nArticleClass: String = "",
    @Transient
    var articleDetailType: Int? = null,
    @Transient
    var ignoreInnerClick: Boolean = false,
    @Transient
    var link: String? = null,
    @Transient
    var extra: Map<String, String>? = null
) : Parcelable {
    /** The item type and the category of the post that the challenge is shown with. */
    @Transient
    var itemType: String = ""
    /**
     * Like itemType, categoryName is declared outside the constructor, so it is neither written to
     * the parcel nor compared in equals and hashCode. An instance rebuilt by ParcelCreator starts
     * with both as empty strings.
     */
    @Transient
    var categoryName: String = ""

    companion object {
        const val TYPE_EFFECT = "effect"
        const val TYPE_EFFECT_TEMPLATE = "bg_template"
        const val TYPE_FILTER = "filter"
        const val TYPE_MUSIC = "song"
        const val TYPE_STYLE = "style"
        const val TYPE_STICKER = "sticker"
        const val TYPE_CHALLENGE_TOPIC = "challenge_topic"
        const val TYPE_ACTIVITY_TOPIC = "activity_topic"
        const val TYPE_MV = "template"
        const val TYPE_AUTO_MV = "generate_video"
        const val TYPE_MATERIAL_TEMPLATE = "meme"

        const val EVENT_CLICK_BY_FILTER_AGGREGATION_BUTTON = "filter_aggregation_button"
        const val EVENT_CLICK_BY_STYLE_AGGREGATION_BUTTON = "style_aggregation_button"
        const val EVENT_CLICK_BY_MUSIC_AGGREGATION_BUTTON = "music_aggregation_button"
        const val EVENT_CLICK_BY_TEMPLATE_AGGREGATION_BUTTON = "template_aggregation_button"
        const val EVENT_CLICK_BY_STICKER_AGGREGATION_BUTTON = "sticker_aggregation_button"

        const val EVENT_CLICK_BY_EFFECT_AGGREGATION_PAGE = "effect_aggregation_page"
        const val EVENT_CLICK_BY_MV_AGGREGATION_BUTTON = "mv_aggregation_button"
        const val EVENT_CLICK_BY_GENERATE_VIDEO_AGGREGATION_BUTTON =
            "generate_video_aggregation_button"

        const val EVENT_CLICK_BY_MUSIC_AGGREGATION_PAGE = "music_aggregation_page"
        const val EVENT_CLICK_BY_TOPIC_AGGREGATION_PAGE = "challenge_aggregation_page"

        const val CC_TEMPLATE_EDIT = "cc_template_edit"
        const val CC_UNSUPPORT = "cc_unsupport"

        const val EVENT_CLICK_BY_AGGREGATION_BUTTON= "aggregation_button"
        const val EVENT_CLICK_BY_CC_TEMPLATE_EDIT_AGGREGATION_BUTTON = "cc_template_edit_aggregation_button"
        const val EVENT_CLICK_BY_CC_UNSUPPORT_AGGREGATION_BUTTON = "cc_unsupport_aggregation_button"

        /**
         * Values for ugcType; the constructor default matches UGC_TYPE_TAKE_VIDEO.
         */
        const val UGC_TYPE_TAKE_PHOTO = "image"

        const val UGC_TYPE_TAKE_VIDEO = "video"

        @JvmField
        val CREATOR: Parcelable.Creator<BuzzChallenge> = ParcelCreator()
    }

    /**
     * True only when actionUrl is neither null nor the empty string; a string of spaces still
     * counts as present.
     */
    fun hasActionUrl() = !this.actionUrl.isNullOrEmpty()

    /**
     * False for a null or empty list; otherwise true only if every EffectInfo passes
     * hasIdAndCover. Because && short-circuits, once one element fails the rest are not checked:
     * for [valid, invalid, valid] the accumulator goes true, false, false.
     */
    fun hasValidEffectInfos() =
        !this.effectInfos.isNullOrEmpty() && (
                this.effectInfos?.fold(true) { acc, info ->
                    acc && info.hasIdAndCover()
                } ?: false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuzzChallenge) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (ugcType != other.ugcType) return false
        if (topicEffectId != other.topicEffectId) return false
        if (iconUrl != other.iconUrl) return false
        if (actionUrl != other.actionUrl) return false
        if (effectInfos != other.effectInfos) return false
        if (music != other.music) return false
        if (buzzTopic != other.buzzTopic) return false
        if (imprId != other.imprId) return false
        if (groupId != other.groupId) return false
        if (categoryId != other.categoryId) return false
        if (articleClass != other.articleClass) return false
        if (i18nArticleClass != other.i18nArticleClass) return false
        if (articleDetailType != other.articleDetailType) return false
        if (ignoreInnerClick != other.ignoreInnerClick) return false
        if (link != other.link) return false
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same nineteen properties in the same order with the factor 31, null as 0 and
        // the boolean as 1 or 0, which keeps it consistent with equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (ugcType?.hashCode() ?: 0)
        result = 31 * result + (topicEffectId?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        result = 31 * result + (effectInfos?.hashCode() ?: 0)
        result = 31 * result + (music?.hashCode() ?: 0)
        result = 31 * result + (buzzTopic?.hashCode() ?: 0)
        result = 31 * result + imprId.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + articleClass.hashCode()
        result = 31 * result + i18nArticleClass.hashCode()
        result = 31 * result + (articleDetailType?.hashCode() ?: 0)
        result = 31 * result + (if (ignoreInnerClick) 1 else 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BuzzChallenge(id=$id, type=$type, name=$name, ugcType=$ugcType, topicEffectId=$topicEffectId, iconUrl=$iconUrl, actionUrl=$actionUrl, effectInfos=$effectInfos, music=$music, buzzTopic=$buzzTopic, imprId=$imprId, groupId=$groupId, categoryId=$categoryId, articleClass=$articleClass, i18nArticleClass=$i18nArticleClass, articleDetailType=$articleDetailType, ignoreInnerClick=$ignoreInnerClick, link=$link, extra=$extra)"
    }

    override fun describeContents(): Int = 0

    /**
     * Strings go through writeString. For effectInfos, music, articleDetailType and extra, an int
     * flag (1 present, 0 null) comes first, followed by the data, and the list and map also write
     * their size.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(ugcType)
        parcel.writeString(topicEffectId)
        parcel.writeString(iconUrl)
        parcel.writeString(actionUrl)
        // Copied to a local val because a mutable property cannot be smart-cast to non-null after
        // the check.
        val infos = effectInfos
        if (infos != null) {
            parcel.writeInt(1)
            parcel.writeInt(infos.size)
            for (`item` in infos) {
                // Each EffectInfo writes its own fields inline with flags 0, so the reader must
                // call EffectInfo.CREATOR directly rather than readParcelable.
                `item`.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val musicValue = music
        if (musicValue != null) {
            parcel.writeInt(1)
            musicValue.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable records null itself and stores the class name, so no presence flag is
        // written for buzzTopic.
        parcel.writeParcelable(buzzTopic, flags)
        parcel.writeString(imprId)
        parcel.writeLong(groupId)
        parcel.writeString(categoryId)
        parcel.writeString(articleClass)
        parcel.writeString(i18nArticleClass)
        val detailType = articleDetailType
        if (detailType != null) {
            parcel.writeInt(1)
            parcel.writeInt(detailType)
        } else {
            parcel.writeInt(0)
        }
        // The boolean is stored as 1 or 0.
        parcel.writeInt((if (ignoreInnerClick) 1 else 0))
        parcel.writeString(link)
        val extraMap = extra
        if (extraMap != null) {
            parcel.writeInt(1)
            parcel.writeInt(extraMap.size)
            // Writes each entry as key then value, in the map's iteration order.
            for ((key, value) in extraMap) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<BuzzChallenge> {
        /**
         * Reads fields strictly in writeToParcel's order; each presence flag decides whether the
         * following data is read at all.
         */
        override fun createFromParcel(`in`: Parcel): BuzzChallenge {
            val id = `in`.readString()
            val type = `in`.readString()
            val name = `in`.readString()
            val ugcType = `in`.readString()
            val topicEffectId = `in`.readString()
            val iconUrl = `in`.readString()
            val actionUrl = `in`.readString()
            val infos = if (`in`.readInt() != 0) {
                val count = `in`.readInt()
                ArrayList<EffectInfo>(count).also {
                    var index = count
                    // Counts down from count, so a count of 0 yields an empty list and keeps empty
                    // and null distinct. Example: flag 1 and count 2 read two EffectInfo records.
                    while (index != 0) {
                        it.add(EffectInfo.CREATOR.createFromParcel(`in`))
                        index--
                    }
                }
            } else {
                null
            }
            val musicValue = if (`in`.readInt() != 0) BuzzMusic.CREATOR.createFromParcel(`in`) else null
            // Passes this class's loader so readParcelable can resolve the BuzzTopic class name
            // stored by writeParcelable.
            val buzzTopic = `in`.readParcelable<BuzzTopic>(BuzzChallenge::class.java.classLoader)
            val imprId = `in`.readString()
            val groupId = `in`.readLong()
            val categoryId = `in`.readString()
            val articleClass = `in`.readString()
            val i18nArticleClass = `in`.readString()
            // Flag 0 restores null; otherwise the next int is the value.
            val detailType = if (`in`.readInt() != 0) `in`.readInt() else null
            // Any nonzero int reads back as true.
            val ignoreInnerClick = `in`.readInt() != 0
            val link = `in`.readString()
            val extraMap = if (`in`.readInt() != 0) {
                val count = `in`.readInt()
                LinkedHashMap<String, String>(count).also {
                    var index = count
                    while (index != 0) {
                        // The key is read before the value, matching the write order, and
                        // LinkedHashMap keeps the entries in the order they were written.
                        it[`in`.readString()] = `in`.readString()
                        index--
                    }
                }
            } else {
                null
            }
            // Arguments are positional and must follow the constructor's parameter order; itemType
            // and categoryName keep their empty defaults.
            return BuzzChallenge(
                id,
                type,
                name,
                ugcType,
                topicEffectId,
                iconUrl,
                actionUrl,
                infos,
                musicValue,
                buzzTopic,
                imprId,
                groupId,
                categoryId,
                articleClass,
                i18nArticleClass,
                detailType,
                ignoreInnerClick,
                link,
                extraMap
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BuzzChallenge>(size)
    }
}
