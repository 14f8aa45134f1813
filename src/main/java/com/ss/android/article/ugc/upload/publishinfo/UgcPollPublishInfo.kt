/*
 * Holds what is submitted when publishing a poll, with Gson key names for JSON and a hand-written
 * Parcel format. The first eleven fields use the same parcel layout as the poem publish info.
 * After createForumScene come the options, each written as a serialized Pair, and then the end
 * time as a long. writeToParcel and PollPublishInfoCreator.createFromParcel must keep identical
 * order, because the parcel carries no field names or version.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

/**
 * Ugc投票发布信息
 * traceId：埋点用的 traceId
 * title: 标题
 * topicIds: 话题 id 列表
 * options: 选项列表
 * endTimeInSec: 投票结束时间（秒）
 */
data class UgcPollPublishInfo(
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
        @SerializedName("options")
        val options: List<Pair<String, String>> = emptyList(),
        @SerializedName("end_time_in_s")
    val endTimeInSec: Long = 0
) : Parcelable, UgcPublishInfo {
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UgcPollPublishInfo> = PollPublishInfoCreator()
        }

        class PollPublishInfoCreator: Parcelable.Creator<UgcPollPublishInfo> {
                /**
                 * Reads in the order writeToParcel writes: two strings, a counted span list, a
                 * counted topic list, permissions, three entry strings, pkParams, the flagged
                 * forum ids, the scene, the counted options and finally the end time.
                 */
                override fun createFromParcel(source: Parcel): UgcPollPublishInfo = source.run {
                        val traceId = readString()
                        val title = readString()
                        val richContentNumber = readInt()
                        val richContent = ArrayList<TitleRichContent>(richContentNumber)
                        repeat(richContentNumber) {
                                richContent.add(readParcelable<TitleRichContent>(UgcPollPublishInfo::class.java.classLoader))
                        }
                        val topicNumber = readInt()
                        val topics = ArrayList<Long>(topicNumber )
                        repeat(topicNumber ) {
                                topics.add(readLong())
                        }
                        val permission = readParcelable<BuzzGroupPermission>(UgcPollPublishInfo::class.java.classLoader)
                        val enterFrom = readString()
                        val enterFromV2 = readString()
                        val enterFromId = readString()
                        val pkParams: PkParams? = readParcelable(UgcPollPublishInfo::class.java.classLoader)
                        // A flag of 0 means null; otherwise a count and that many longs follow.
                        // For example, three ids arrive as 1, 3 and then the three values.
                        var forumIds = if (readInt() != 0) {
                                val forumNumber = readInt()
                                ArrayList<Long>(forumNumber).apply {
                                        repeat(forumNumber) {
                                                add(readLong())
                                        }
                                }
                        } else {
                                null
                        }
                        val sceneV2 = readString()
                        // The option count comes first, followed by one serialized object per
                        // option. An empty list writes only the 0.
                        val optionNumber = readInt()
                        val options = ArrayList<Pair<String, String>>(optionNumber)
                        repeat(optionNumber) {
                                // Each option was written with writeSerializable, so it comes back
                                // as a Pair and is cast unchecked to a pair of strings.
                                options.add(readSerializable() as Pair<String, String>)
                        }
                        // The end time is always present with no flag, so the default 0 is written
                        // and read like any other value.
                        val endTimeInSec = readLong()

                        // The arguments are positional and must match the constructor's parameter
                        // order.
                        return UgcPollPublishInfo(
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
                                options,
                                endTimeInSec)
                }

                override fun newArray(size: Int): Array<UgcPollPublishInfo?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        /**
         * Mirrors createFromParcel field by field; changing the order here without changing the
         * reader shifts every later value.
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
                writeParcelable(pkParams, flags)
                // Writes a flag of 1 followed by the size and the elements, or a 0 alone for null.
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
                writeInt(options.size)
                options.forEach {
                        // Kotlin's Pair implements Serializable, so each option goes through Java
                        // serialization rather than being written as two plain strings.
                        writeSerializable(it)
                }
                // Written last as a raw long, matching the final readLong in the reader.
                writeLong(endTimeInSec)
        }
}
