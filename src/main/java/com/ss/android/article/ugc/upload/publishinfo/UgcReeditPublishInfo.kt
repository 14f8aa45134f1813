/*
 * Holds what a re-edited post carries when it is published again, and lets it move as JSON through
 * the Gson @SerializedName keys or through an Android Parcel. writeToParcel writes the fields in
 * one fixed order, and CREATOR.createFromParcel must read them back in exactly that order, so a
 * field added to one must be added to the other at the same position. Plain lists go out as a
 * count followed by their elements. Nullable lists and nullable numbers get a 1 or 0 presence flag
 * first, while nullable strings and parcelables rely on Parcel's own null marker.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PkParams

/**
 * Every constructor parameter has a default, so an instance can be built from only the fields the
 * caller knows.
 */
class UgcReeditPublishInfo(
        @SerializedName("trace_id")
        override val traceId: String = "",
        @SerializedName("title")
        override val title: String = "",
        @SerializedName("rich_spans")
        override val richSpans: List<TitleRichContent> = emptyList(),
        @SerializedName("topic_ids")
        val topicIds: List<Long> = emptyList(),
        @SerializedName("permission")
        override val permissions: BuzzGroupPermission = BuzzGroupPermission(),
        @SerializedName("enter_from")
        override val enterFrom: String? = null,
        @SerializedName("enter_from_v2")
        override val enterFromV2: String? = null,
        @SerializedName("enter_from_id")
        override val enterFromId: String? = null,
        @SerializedName("pk_params")
        val pkParams: PkParams? = null,
        @SerializedName("created_forum_ids")
        override val createdForumIds: List<Long>? = null,
        @SerializedName("create_forum_scene")
        override val createForumScene: String? = null,
        @SerializedName("article_item_id")
        val articleItemId: Long = 0,
        @SerializedName("article_group_id")
        val articleGroupId: Long = 0,
        @SerializedName("article_class")
        val articleClass: String = "",
        // 带字背景信息
        @SerializedName("selected_bg")
        val selectedBg: BzImage? = null,
        @SerializedName("words_bg_each_line_length")
        val wordsBgEachLineLength: List<Int>? = null,
        @SerializedName("words_bg_text_size")
        val wordsBgTextSize: Float? = null,
        //转发根贴id
        @SerializedName("repost_root_group_id")
        val repostRootGroupId: Long? = null
) : Parcelable, UgcPublishInfo {

    // Returning 0 declares that no special objects such as file descriptors are among the
    // flattened contents.
    override fun describeContents(): Int {
        return 0
    }

    // flags is passed on to each nested writeParcelable call so that nested objects are written in
    // the same mode.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(traceId)
            writeString(title)
            // The size goes first so the reader knows how many elements follow; for two spans this
            // writes 2 and then two parcelables.
            writeInt(richSpans.size)
            richSpans.forEach {
                writeParcelable(it, flags)
            }
            // Topic ids use the same count-then-elements layout, written as raw longs.
            writeInt(topicIds.size)
            topicIds.forEach {
                writeLong(it)
            }
            // The reader unwraps this value with !!, so it must read back as non-null.
            writeParcelable(permissions, flags)
            writeString(enterFrom)
            writeString(enterFromV2)
            writeString(enterFromId)
            // pkParams may be null; writeParcelable records a null marker that readParcelable
            // turns back into null.
            writeParcelable(pkParams, flags)
            // The flag keeps null apart from an empty list: listOf(5L, 7L) writes 1, 2, 5, 7,
            // emptyList() writes 1, 0, and null writes only 0.
            if (createdForumIds != null) {
                writeInt(1)
                writeInt(createdForumIds.size)
                createdForumIds.forEach {
                    writeLong(it)
                }
            } else {
                writeInt(0)
            }
            writeString(createForumScene)
            writeLong(articleItemId)
            writeLong(articleGroupId)
            writeString(articleClass)
            writeParcelable(selectedBg, flags)
            // Same flag-size-elements scheme as createdForumIds, but the elements are written as
            // ints.
            if (wordsBgEachLineLength != null) {
                writeInt(1)
                writeInt(wordsBgEachLineLength.size)
                wordsBgEachLineLength.forEach {
                    writeInt(it)
                }
            } else {
                writeInt(0)
            }
            // writeFloat cannot express null, so a 1 or 0 flag precedes the value and nothing
            // follows a 0.
            if (wordsBgTextSize != null) {
                writeInt(1)
                writeFloat(wordsBgTextSize)
            } else {
                writeInt(0)
            }
            // Same presence flag as wordsBgTextSize, followed by a long when the id is set.
            if (repostRootGroupId != null) {
                writeInt(1)
                writeLong(repostRootGroupId)
            } else {
                writeInt(0)
            }
        }
    }

    // The companion is named CREATOR because Android looks up a static field of that name to
    // rebuild Parcelable objects.
    companion object CREATOR : Parcelable.Creator<UgcReeditPublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcReeditPublishInfo {
            with(parcel) {
                // Named arguments are evaluated in the order written, so each read consumes the
                // parcel in the same sequence that writeToParcel filled it.
                return UgcReeditPublishInfo(
                        traceId = readString(),
                        title = readString(),
                        richSpans = MutableList(readInt()) {
                            // MutableList first reads the count and then runs this lambda that
                            // many times, in order. This class's class loader is passed so that
                            // the nested parcelable types can be resolved.
                            readParcelable<TitleRichContent>(UgcReeditPublishInfo::class.java.classLoader)
                        },
                        topicIds = MutableList(readInt()) {
                            readLong()
                        },
                        permissions = readParcelable(UgcReeditPublishInfo::class.java.classLoader)!!,
                        enterFrom = readString(),
                        enterFromV2 = readString(),
                        enterFromId = readString(),
                        pkParams = readParcelable<PkParams>(UgcReeditPublishInfo::class.java.classLoader),
                        createdForumIds = if (readInt() != 0) MutableList(readInt()) { readLong() } else null,
                        createForumScene = readString(),
                        articleItemId = readLong(),
                        articleGroupId = readLong(),
                        articleClass = readString(),
                        selectedBg = readParcelable(UgcReeditPublishInfo::class.java.classLoader),
                        wordsBgEachLineLength = if (readInt() != 0)  MutableList(readInt()) { readInt() } else null,
                        wordsBgTextSize = if (readInt() != 0) readFloat() else null,
                        repostRootGroupId = if (readInt() != 0) readLong() else null
                )
            }
        }

        /**
         * The array is created with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<UgcReeditPublishInfo?> {
            return arrayOfNulls(size)
        }
    }
}
