/*
 * Moves a group id and an impression id through an Android Parcel. writeToParcel writes the long
 * and then the string, and ArticleInfoCreator reads them back in that same order.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

class UgcArticleInfo(val groupId: Long, val imprId: String): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(groupId)
        dest.writeString(imprId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcArticleInfo> = ArticleInfoCreator()
    }

    class ArticleInfoCreator : Parcelable.Creator<UgcArticleInfo> {

        override fun createFromParcel(parcel: Parcel): UgcArticleInfo {
            // Fields are read by position, so this order must match writeToParcel, and a null
            // string slot throws at the non-null assertion.
            return UgcArticleInfo(
                groupId = parcel.readLong(),
                imprId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UgcArticleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
