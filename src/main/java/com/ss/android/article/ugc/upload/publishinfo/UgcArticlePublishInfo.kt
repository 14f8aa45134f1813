/*
 * Carries the data of an article post across a Parcel, as a UgcPublishInfo. writeToParcel writes
 * the fields in a fixed order, and UgcArticlePublishInfoCreator reads them back in that same order
 * to build a new instance, so the two methods must change together. The rich spans go as a count
 * followed by each span. The nested UgcPostNormalParams is written and read through its own writer
 * and CREATOR.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

class UgcArticlePublishInfo(
        override val title: String,
        override val richSpans: List<TitleRichContent>,
        val topicIds: LongArray,
        override val permissions: BuzzGroupPermission,
        val normalParams: UgcPostNormalParams,
        override val enterFrom: String?,
        override val enterFromId: String?,
        val pkParams: PkParams?,
        override val traceId: String,
        val previewUrl: String?
) : Parcelable, UgcPublishInfo {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The span count goes first so the reader knows how many parcelables follow; an empty list
        // writes just 0.
        parcel.writeInt(richSpans.size)
        richSpans.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeLongArray(topicIds)
        parcel.writeParcelable(permissions, flags)
        // Written inline with no null marker, unlike the writeParcelable fields, so the reader
        // calls UgcPostNormalParams.CREATOR directly and this field can't be null.
        normalParams.writeToParcel(parcel, 0)
        parcel.writeString(enterFrom)
        parcel.writeString(enterFromId)
        parcel.writeParcelable(pkParams, flags)
        parcel.writeString(traceId)
        parcel.writeString(previewUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcArticlePublishInfo> = UgcArticlePublishInfoCreator()
    }

    class UgcArticlePublishInfoCreator : Parcelable.Creator<UgcArticlePublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcArticlePublishInfo {
            val title = parcel.readString()
            val size = parcel.readInt()
            val spans = ArrayList<TitleRichContent>(size)
            repeat(size) {
                // The class loader lets readParcelable find each span's class when unparcelling.
                spans.add(parcel.readParcelable(UgcArticlePublishInfo::class.java.classLoader))
            }
            val topicIds = parcel.createLongArray()
            val permissions = parcel.readParcelable<BuzzGroupPermission>(UgcArticlePublishInfo::class.java.classLoader)
            val normalParams = UgcPostNormalParams.CREATOR.createFromParcel(parcel)
            val enterFrom = parcel.readString()
            val enterFromId = parcel.readString()
            val pkParams = parcel.readParcelable<PkParams>(UgcArticlePublishInfo::class.java.classLoader)
            val traceId = parcel.readString()
            val previewUrl = parcel.readString()
            return UgcArticlePublishInfo(title, spans, topicIds,
                    permissions, normalParams, enterFrom, enterFromId,
                    pkParams, traceId, previewUrl)
        }

        override fun newArray(size: Int) = arrayOfNulls<UgcArticlePublishInfo>(size)
    }
}
