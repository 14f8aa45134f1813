/*
 * Holds what is submitted when publishing a poem post, with Gson key names for JSON and a
 * hand-written Parcel format so the object can be passed between Android components. writeToParcel
 * writes the fields in a fixed order, and PoemPublishInfoCreator.createFromParcel reads them back
 * in exactly that order. Any field that is added, removed or moved must therefore change in both
 * places together. Non-null lists are written as a count followed by their elements. Nullable
 * lists and the nullable float sit behind an int flag of 1 or 0, and nullable strings and
 * Parcelables rely on Parcel's own null handling.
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
 * Ugc古诗发布信息
 * traceId：埋点用的 traceId
 * title: 标题
 * topicIds: 话题 id 列表
 */
data class UgcPoemPublishInfo(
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
        @SerializedName("preview_url") //预览图
        val previewUrl: String? = null,
        @SerializedName("selected_bg") //选中背景
        val selectedBg: BzImage? = null,
        @SerializedName("words_bg_each_line_length") //选中背景，每行字数
        val wordsBgEachLineLength: List<Int>? = null,
        @SerializedName("words_bg_text_size") //选中背景，文字大小
        val wordsBgTextSize: Float? = null
) : Parcelable, UgcPublishInfo {
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UgcPoemPublishInfo> = PoemPublishInfoCreator()
        }

        /**
         * Rebuilds an instance by reading the layout that writeToParcel produced, step by step in
         * the same sequence. The parcel carries no field names or version marker, so a reader with
         * a different field order would misread every value after the first difference.
         */
        class PoemPublishInfoCreator: Parcelable.Creator<UgcPoemPublishInfo> {
                override fun createFromParcel(source: Parcel): UgcPoemPublishInfo = source.run {
                        val traceId = readString()
                        val title = readString()
                        // The span count comes first and sizes the list. For example, a value of 2
                        // means exactly two Parcelables follow.
                        val richContentNumber = readInt()
                        val richContent = ArrayList<TitleRichContent>(richContentNumber)
                        repeat(richContentNumber) {
                                // Each span is resolved with this class's class loader so that its
                                // Parcelable type can be found.
                                richContent.add(readParcelable<TitleRichContent>(UgcPoemPublishInfo::class.java.classLoader))
                        }
                        // Topic ids are a plain count plus longs with no null flag. An empty list
                        // is written as 0 and reads back as an empty list, never null.
                        val topicNumber = readInt()
                        val topics = ArrayList<Long>(topicNumber)
                        repeat(topicNumber) {
                                topics.add(readLong())
                        }
                        val permission = readParcelable<BuzzGroupPermission>(UgcPoemPublishInfo::class.java.classLoader)
                        val enterFrom = readString()
                        val enterFromV2 = readString()
                        val enterFromId = readString()
                        val pkParams: PkParams? = readParcelable(UgcPoemPublishInfo::class.java.classLoader)
                        // A flag of 0 means createdForumIds was null; any other value means a
                        // count and that many longs follow. For example, [7, 9] is written as 1,
                        // 2, 7, 9.
                        val forumIds = if (readInt() != 0) {
                                val forumNumber = readInt()
                                ArrayList<Long>(forumNumber).apply {
                                        repeat(forumNumber) {
                                                add(readLong())
                                        }
                                }
                        } else {
                                null
                        }
                        // Despite the local name, this holds createForumScene, the string written
                        // right after the forum ids.
                        val sceneV2 = readString()
                        val previewUrl = readString()
                        val selectedBg = readParcelable<BzImage>(UgcPoemPublishInfo::class.java.classLoader)

                        // Uses the same flag, count and elements scheme as the forum ids, but with
                        // int elements. For example, line lengths [5, 7] arrive as 1, 2, 5, 7.
                        val wordsBgEachLineLength = if (readInt() != 0) {
                                val eachLineLengthNumber = readInt()
                                ArrayList<Int>(eachLineLengthNumber).apply {
                                        repeat(eachLineLengthNumber) {
                                                add(readInt())
                                        }
                                }
                        } else {
                                null
                        }

                        // The flag keeps a null text size distinct from 0f; the float is only
                        // present when the flag is non-zero.
                        val wordsBgTextSize = if (readInt() != 0) {
                                readFloat()
                        } else {
                                null
                        }

                        // The arguments are positional and must follow the constructor's parameter
                        // order, not the order of the parcel.
                        return UgcPoemPublishInfo(
                                traceId,
                                title,
                                richContent,
                                topics,
                                permission,
                                enterFrom,
                                enterFromV2,
                                enterFromId,
                                pkParams,
                                forumIds,
                                sceneV2,
                                previewUrl,
                                selectedBg,
                                wordsBgEachLineLength,
                                wordsBgTextSize
                        )
                }

                /**
                 * Returns an array whose slots all start as null; the caller fills them.
                 */
                override fun newArray(size: Int): Array<UgcPoemPublishInfo?> = arrayOfNulls(size)
        }

        /**
         * Returns 0 because none of the contents are special objects such as file descriptors.
         */
        override fun describeContents() = 0

        /**
         * The run block makes each write call target dest, and the calls must stay in the order
         * createFromParcel reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
                writeString(traceId)
                writeString(title)
                writeInt(richSpans.size)
                richSpans.forEach {
                        writeParcelable(it, flags)
                }
                writeInt(topicIds.size)
                topicIds.forEach {
                        writeLong(it)
                }
                writeParcelable(permissions, flags)
                writeString(enterFrom)
                writeString(enterFromV2)
                writeString(enterFromId)
                // writeParcelable accepts null, and readParcelable then returns null, which is how
                // an absent pkParams or selectedBg survives the round trip.
                writeParcelable(pkParams, flags)
                // createdForumIds is a val, so after this null check it is smart-cast and its size
                // and elements can be used directly.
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
                writeString(previewUrl)
                writeParcelable(selectedBg, flags)
                if (wordsBgEachLineLength != null) {
                        writeInt(1)
                        writeInt(wordsBgEachLineLength.size)
                        wordsBgEachLineLength.forEach{
                                writeInt(it)
                        }
                } else {
                        writeInt(0)
                }
                // Writes a 1 followed by the float, or a 0 alone when the value is null.
                if (wordsBgTextSize != null) {
                        writeInt(1)
                        writeFloat(wordsBgTextSize)
                } else {
                        writeInt(0)
                }
        }
}
