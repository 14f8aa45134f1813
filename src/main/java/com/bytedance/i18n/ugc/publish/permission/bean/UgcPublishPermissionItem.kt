/*
 * Holds the permission section's four choices and turns them into a BuzzGroupPermission and back.
 * groupPermission maps index 0, index 1 and any other index to PRIVATE, FRIEND and PUBLIC, and
 * maps each switch to PUBLIC or PRIVATE. of() maps the other way. The item parcels as four ints in
 * constructor order.
 */
package com.bytedance.i18n.ugc.publish.permission.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzGroupPermission

/**
 * Who may see the post and what others may do with it, as the permission section shows it:
 * visibility and commentRepostPermission are the section's option indexes, 0 only me, 1 friends,
 * 2 public.
 */
data class UgcPublishPermissionItem(
    val visibility: Int = 2,
    val commentRepostPermission: Int = 2,
    val shareEnabled: Boolean = true,
    val saveEnabled: Boolean = true
) : Parcelable {
    /**
     * Computed on each read, so it always follows the current fields. For example, visibility 1,
     * comment 0 and share off give view FRIEND, comment PRIVATE and share PRIVATE.
     */
    val groupPermission: BuzzGroupPermission
        get() = BuzzGroupPermission(
            commentPermission = toPermission(commentRepostPermission),
            sharePermission = if (shareEnabled) BuzzGroupPermission.PUBLIC else BuzzGroupPermission.PRIVATE,
            savePermission = if (saveEnabled) BuzzGroupPermission.PUBLIC else BuzzGroupPermission.PRIVATE,
            viewPermission = toPermission(visibility)
        )

    /**
     * Any index other than 0 or 1, negative ones included, maps to PUBLIC.
     */
    private fun toPermission(index: Int) = when (index) {
        0 -> BuzzGroupPermission.PRIVATE
        1 -> BuzzGroupPermission.FRIEND
        else -> BuzzGroupPermission.PUBLIC
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(visibility)
        parcel.writeInt(commentRepostPermission)
        // Booleans are written as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (shareEnabled) 1 else 0)
        parcel.writeInt(if (saveEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcPublishPermissionItem> {
        /**
         * Index 2 for both choices, with sharing and saving allowed. PermissionViewModel falls
         * back to these values one field at a time.
         */
        fun createDefault() = UgcPublishPermissionItem()

        /** The section's choices that stand for a permission the post already has. */
        fun of(permission: BuzzGroupPermission) = UgcPublishPermissionItem(
            toIndex(permission.viewPermission),
            toIndex(permission.commentPermission),
            permission.sharePermission != BuzzGroupPermission.PRIVATE,
            permission.savePermission != BuzzGroupPermission.PRIVATE
        )

        /**
         * Any value other than PRIVATE or FRIEND becomes index 2, so an unknown value comes back
         * from groupPermission as PUBLIC.
         */
        private fun toIndex(permission: Int) = when (permission) {
            BuzzGroupPermission.PRIVATE -> 0
            BuzzGroupPermission.FRIEND -> 1
            else -> 2
        }

        /**
         * Reads the four ints in the order writeToParcel wrote them; Kotlin evaluates the
         * arguments left to right.
         */
        override fun createFromParcel(parcel: Parcel) =
            UgcPublishPermissionItem(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<UgcPublishPermissionItem?> = arrayOfNulls(size)
    }
}
