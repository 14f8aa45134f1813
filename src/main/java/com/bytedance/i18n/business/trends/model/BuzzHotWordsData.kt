/*
 * Holds one trend entry parsed from JSON by Gson and carries it through Android Parcels.
 * writeToParcel and CREATOR.createFromParcel are a pair that must keep the same field order and
 * the same encoding. Each nullable number or boolean is framed by a presence int, strings and
 * images rely on the Parcel's own null handling, and the five mutable flags and index follow as
 * plain ints. Any field that is added or moved has to change on both sides together, or every
 * later read is shifted.
 */
package com.bytedance.i18n.business.trends.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * The last five properties carry no SerializedName, so Gson matches them by property name; they
 * are vars and can be changed after parsing.
 */
data class BuzzHotWordsData(
    @SerializedName("text") val text: String,
    @SerializedName("emoji") val emoji: String?,
    @SerializedName("tag_type") val tag: Int?,
    @SerializedName("trend_type") val type: Int?,
    @SerializedName("heat") val heat: Long?,
    @SerializedName("id") val id: Long?,
    @SerializedName("create_time") val createTime: Int?,
    @SerializedName("impression_id") val impressionId: Long?,
    @SerializedName("display_image") val image: BzImage?,
    @SerializedName("link") val link: String?,
    @SerializedName("is_break_news") val isBreakNews: Boolean?,
    @SerializedName("views_count") val viewCount: Long?,
    @SerializedName("talk_count") val talkCount: Long?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("break_news_image") val breakNewsImage: BzImage?,
    @SerializedName("prefix_type") val prefixType: Int?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("show_count_text") val showCountText: String?,
    var isRise: Boolean,
    var isAnchor: Boolean,
    var isEnhancedAnim: Boolean,
    var isPin: Boolean,
    var index: Int
) : TrendsBaseModel(), Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for it when unparcelling.
         */
        @JvmField
        val CREATOR: Creator<BuzzHotWordsData> = object : Creator<BuzzHotWordsData> {
            override fun createFromParcel(source: Parcel): BuzzHotWordsData {
                // Reads happen in exactly the order writeToParcel writes. text uses !! because it
                // is always written from a non-null property. Each if (readInt() != 0) block reads
                // a value only when the presence marker is set, so a null field consumes one int
                // and a present field consumes the marker plus the value.
                return BuzzHotWordsData(
                    source.readString()!!, source.readString(), source.run { if (readInt() != 0) readInt() else null },
                    source.run { if (readInt() != 0) readInt() else null },
                    source.run { if (readInt() != 0) readLong() else null },
                    source.run { if (readInt() != 0) readLong() else null },
                    source.run { if (readInt() != 0) readInt() else null },
                    source.run { if (readInt() != 0) readLong() else null },
                    source.readParcelable(BuzzHotWordsData::class.java.classLoader),
                    source.readString(),
                    source.run { if (readInt() != 0) readInt() != 0 else null },
                    source.run { if (readInt() != 0) readLong() else null },
                    source.run { if (readInt() != 0) readLong() else null },
                    source.readString(),
                    source.readParcelable(BuzzHotWordsData::class.java.classLoader),
                    source.run { if (readInt() != 0) readInt() else null },
                    source.run { if (readInt() != 0) readInt() else null },
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<BuzzHotWordsData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * For example, tag = 5 writes 1 then 5, and tag = null writes only 0. isBreakNews = false
     * writes 1 then 0, so false stays distinct from absent.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(emoji)
        dest.run {
            if (tag != null) {
                writeInt(1)
                writeInt(tag!!)
            } else writeInt(0)
        }
        dest.run {
            if (type != null) {
                writeInt(1)
                writeInt(type!!)
            } else writeInt(0)
        }
        dest.run {
            if (heat != null) {
                writeInt(1)
                writeLong(heat!!)
            } else writeInt(0)
        }
        dest.run {
            if (id != null) {
                writeInt(1)
                writeLong(id!!)
            } else writeInt(0)
        }
        dest.run {
            if (createTime != null) {
                writeInt(1)
                writeInt(createTime!!)
            } else writeInt(0)
        }
        dest.run {
            if (impressionId != null) {
                writeInt(1)
                writeLong(impressionId!!)
            } else writeInt(0)
        }
        // writeParcelable records the image's class name with it, and readParcelable resolves that
        // name through this class's class loader.
        dest.writeParcelable(image, flags)
        dest.writeString(link)
        dest.run {
            if (isBreakNews != null) {
                writeInt(1)
                writeInt(if (isBreakNews!!) 1 else 0)
            } else writeInt(0)
        }
        dest.run {
            if (viewCount != null) {
                writeInt(1)
                writeLong(viewCount!!)
            } else writeInt(0)
        }
        dest.run {
            if (talkCount != null) {
                writeInt(1)
                writeLong(talkCount!!)
            } else writeInt(0)
        }
        dest.writeString(iconUrl)
        dest.writeParcelable(breakNewsImage, flags)
        dest.run {
            if (prefixType != null) {
                writeInt(1)
                writeInt(prefixType!!)
            } else writeInt(0)
        }
        dest.run {
            if (rank != null) {
                writeInt(1)
                writeInt(rank!!)
            } else writeInt(0)
        }
        dest.writeString(showCountText)
        // These non-null flags need no marker: each is written as 1 or 0 and read back with != 0.
        dest.writeInt(if (isRise) 1 else 0)
        dest.writeInt(if (isAnchor) 1 else 0)
        dest.writeInt(if (isEnhancedAnim) 1 else 0)
        dest.writeInt(if (isPin) 1 else 0)
        // index is written last, so it must stay the last readInt in createFromParcel.
        dest.writeInt(index)
    }

    /**
     * 0 means no file descriptors or other special objects are flattened into the Parcel.
     */
    override fun describeContents() = 0
}
