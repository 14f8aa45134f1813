/*
 * Carries the data a repost screen needs as a Parcelable: the root and parent ids, the new text
 * with its rich content, the original post's text, spans, image and topics, and the share, save
 * and event settings. writeToParcel writes every field in declaration order, and
 * RepostBundleCreator reads them back in the same order, so adding, removing or moving a field
 * means editing both in step. Lists go out as a count followed by each element, and Booleans go
 * out as ints.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan.RichSpanItem

/**
 * 转发页面传递的数据信息
 */
data class UgcRepostBundle(
        val rootGid: Long,
        val parentGid: Long,
        val content: String,
        val richContent: List<TitleRichContent>,
        val originContent: String,
        val originRichSpan: List<RichSpanItem>,
        val originUri: BzImage?,
        val buzzTopics: List<BuzzTopic>,
        val clickBy: String,
        val eventExtra: String,
        val metaExtra: String,
        var repostAndComment: Int,
        var repostType: Int,
        var userName: String,
        var rootEnableShare: Boolean,
        var rootEnableSave: Boolean,
        val itemId: Long,
        val rootArticleContent: String,
        val aggType: Int,
        val isFirstRepost: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(rootGid)
        parcel.writeLong(parentGid)
        parcel.writeString(content)
        // The size comes before the elements so the reader knows where this list ends and
        // originContent begins; for example, a two-item list writes 2 and then two parcelables.
        parcel.writeInt(richContent.size)
        for (item in richContent) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeString(originContent)
        parcel.writeInt(originRichSpan.size)
        for (item in originRichSpan) {
            parcel.writeParcelable(item, flags)
        }
        // originUri may be null; writeParcelable records the null, and readParcelable on the other
        // side returns null for it.
        parcel.writeParcelable(originUri, flags)
        parcel.writeInt(buzzTopics.size)
        for (item in buzzTopics) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeString(clickBy)
        parcel.writeString(eventExtra)
        parcel.writeString(metaExtra)
        parcel.writeInt(repostAndComment)
        parcel.writeInt(repostType)
        parcel.writeString(userName)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (rootEnableShare) 1 else 0)
        parcel.writeInt(if (rootEnableSave) 1 else 0)
        parcel.writeLong(itemId)
        parcel.writeString(rootArticleContent)
        parcel.writeInt(aggType)
        // isFirstRepost is written last, so it must stay the final read in createFromParcel.
        parcel.writeInt(if (isFirstRepost) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = RepostBundleCreator()

        const val UGC_REPOST_PREFIX = "//"
    }

    class RepostBundleCreator : Parcelable.Creator<UgcRepostBundle> {
        override fun createFromParcel(`in`: Parcel): UgcRepostBundle {
            // The named arguments are listed in parcel order, and each read consumes the next
            // value, so their order here, not the constructor's, decides which value lands in
            // which field.
            return UgcRepostBundle(
                    rootGid = `in`.readLong(),
                    parentGid = `in`.readLong(),
                    content = `in`.readString(),
                    richContent = ArrayList<TitleRichContent>().apply {
                        // Reads the count written by writeToParcel and adds that many elements; a
                        // count of 0 yields an empty list.
                        var count = `in`.readInt()
                        while (count != 0) {
                            // The class's own loader is passed so the element classes can be found
                            // when the parcel is read.
                            add(`in`.readParcelable<TitleRichContent>(UgcRepostBundle::class.java.classLoader))
                            count -= 1
                        }
                    },
                    originContent = `in`.readString(),
                    originRichSpan = ArrayList<RichSpanItem>().apply {
                        var count = `in`.readInt()
                        while (count != 0) {
                            add(`in`.readParcelable<RichSpanItem>(UgcRepostBundle::class.java.classLoader))
                            count -= 1
                        }
                    },
                    originUri = `in`.readParcelable<BzImage?>(UgcRepostBundle::class.java.classLoader),
                    buzzTopics = ArrayList<BuzzTopic>().apply {
                        var count = `in`.readInt()
                        while (count != 0) {
                            add(`in`.readParcelable<BuzzTopic>(UgcRepostBundle::class.java.classLoader))
                            count -= 1
                        }
                    },
                    clickBy = `in`.readString(),
                    eventExtra = `in`.readString(),
                    metaExtra = `in`.readString(),
                    repostAndComment = `in`.readInt(),
                    repostType = `in`.readInt(),
                    userName = `in`.readString(),
                    rootEnableShare = `in`.readInt() != 0,
                    rootEnableSave = `in`.readInt() != 0,
                    itemId = `in`.readLong(),
                    rootArticleContent = `in`.readString(),
                    aggType = `in`.readInt(),
                    isFirstRepost = `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UgcRepostBundle?> {
            return arrayOfNulls(size)
        }
    }
}
