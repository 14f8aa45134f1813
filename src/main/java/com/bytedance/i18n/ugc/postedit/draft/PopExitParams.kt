/*
 * Carries exit-dialog settings through a Parcel in a fixed order: the flag as an int, the type's
 * enum name, the button count, then one name per button. Enums are stored by name and restored
 * with enumValueOf, so renaming a constant makes existing parcels unreadable.
 */
package com.bytedance.i18n.ugc.postedit.draft

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.UgcType

data class PopExitParams(
        val showDialog: Boolean,
        val ugcType: UgcType,
        val showBtn: List<PopExitType> = arrayListOf(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showDialog) 1 else 0)
        parcel.writeString(ugcType.name)
        // The count tells the creator how many names follow; an empty list writes 0 and reads back
        // as an empty list.
        parcel.writeInt(showBtn.size)
        showBtn.forEach {
            parcel.writeString(it.name)
        }
    }

    class PopExitParamsCreator : Parcelable.Creator<PopExitParams> {
        override fun createFromParcel(parcel: Parcel): PopExitParams {
            val showDialog = parcel.readInt() != 0
            // enumValueOf throws IllegalArgumentException if the stored name matches no constant.
            val ugcType = enumValueOf<UgcType>(parcel.readString()!!)
            val size = parcel.readInt()
            val btnList = ArrayList<PopExitType>(size).apply {
                repeat(size) {
                    add(enumValueOf<PopExitType>(parcel.readString()!!))
                }
            }
            return PopExitParams(showDialog, ugcType, btnList)
        }

        override fun newArray(size: Int): Array<PopExitParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PopExitParamsCreator()
    }
}
