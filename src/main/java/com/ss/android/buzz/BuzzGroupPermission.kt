/*
 * Holds four permission levels for a topic: comment, share, save and view. Each level is one of
 * the companion's constants and is PUBLIC by default. Gson reads the fields from the numeric keys
 * "1", "2", "7" and "4", or from their spelled-out alternates. Between Android components the
 * object travels as a Parcel of four ints, so writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 话题权限数据
 * @param commentPermission 发评权限
 * @param sharePermission 分享权限
 * @param savePermission 保存权限
 * @param viewPermission 阅读权限
 */
data class BuzzGroupPermission(
    @SerializedName("1", alternate = ["one"])
    var commentPermission: Int = PUBLIC,
    @SerializedName("2", alternate = ["two"])
    var sharePermission: Int = PUBLIC,
    @SerializedName("7", alternate = ["seven"])
    var savePermission:Int = PUBLIC,
    @SerializedName("4", alternate = ["four"])
    val viewPermission: Int = PUBLIC) : Parcelable {
    companion object {
        /**
         * 所有人
         */
        const val PUBLIC = 1
        /**
         * 粉丝
         */
        const val FANS = 2
        /**
         * 私有
         */
        const val PRIVATE = 3
        /**
         * 禁止
         */
        const val DISABLED = 4
        /**
         * 朋友
         */
        const val FRIEND = 5

        /**
         * Reads four ints by position into comment, share, save and view, matching the order
         * writeToParcel writes them; adding a field to one side only would shift every later
         * value.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<BuzzGroupPermission> {
            override fun createFromParcel(source: Parcel): BuzzGroupPermission = BuzzGroupPermission(source.readInt(),
                    source.readInt(), source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<BuzzGroupPermission>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Write order is comment, share, save, view, and it must stay in step with CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(commentPermission)
        writeInt(sharePermission)
        writeInt(savePermission)
        writeInt(viewPermission)
    }
}
