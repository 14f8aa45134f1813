package com.bytedance.i18n.ugc.publish.permission.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzGroupPermission

/**
 * Who may see the post and what others may do with it, as the permission section shows it.
 */
data class UgcPublishPermissionItem(
    val visibility: Int = BuzzGroupPermission.PUBLIC,
    val commentRepostPermission: Int = BuzzGroupPermission.PUBLIC,
    val shareEnabled: Boolean = true,
    val saveEnabled: Boolean = true
) : Parcelable {
    val groupPermission: BuzzGroupPermission
        get() = BuzzGroupPermission(
            commentPermission = commentRepostPermission,
            sharePermission = if (shareEnabled) BuzzGroupPermission.PUBLIC else BuzzGroupPermission.PRIVATE,
            savePermission = if (saveEnabled) BuzzGroupPermission.PUBLIC else BuzzGroupPermission.PRIVATE,
            viewPermission = visibility
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(visibility)
        parcel.writeInt(commentRepostPermission)
        parcel.writeInt(if (shareEnabled) 1 else 0)
        parcel.writeInt(if (saveEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcPublishPermissionItem> {
        fun createDefault() = UgcPublishPermissionItem()

        override fun createFromParcel(parcel: Parcel) =
            UgcPublishPermissionItem(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<UgcPublishPermissionItem?> = arrayOfNulls(size)
    }
}
