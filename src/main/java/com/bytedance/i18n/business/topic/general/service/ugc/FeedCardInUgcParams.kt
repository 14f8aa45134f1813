/*
 * Holds the ids that a feed card hands to the UGC input box and parcels them by hand:
 * writeToParcel writes groupId, itemId and imprId, and the creator must read them back in that
 * same order.
 */
package com.bytedance.i18n.business.topic.general.service.ugc

import android.os.Parcel
import android.os.Parcelable

/**
 * feed流卡片跳转ugc输入框的参数
 */
data class FeedCardInUgcParams(
    val groupId: Long,
    val itemId: Long,
    val imprId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(groupId)
            writeLong(itemId)
            writeString(imprId)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedCardInUgcParams> = FeedCardInUgcParamsCreator()
    }

    class FeedCardInUgcParamsCreator :
        Parcelable.Creator<FeedCardInUgcParams> {
        override fun createFromParcel(parcel: Parcel): FeedCardInUgcParams {
            return FeedCardInUgcParams(
                groupId = parcel.readLong(),
                itemId = parcel.readLong(),
                imprId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FeedCardInUgcParams?> {
            return arrayOfNulls(size)
        }
    }
}
