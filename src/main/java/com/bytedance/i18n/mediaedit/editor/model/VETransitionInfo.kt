/*
 * Holds a transition's name, type and duration as mutable properties and parcels them in a fixed
 * order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * TransitionDuration_DEFAULT is an ordinary constructor property defaulting to 500; it is parceled
 * too, so a value passed in survives the round trip.
 */
class VETransitionInfo(
    val TransitionDuration_DEFAULT: Int = 500,
    var transName: String? = null,
    var tranType: Int = 0,
    var tranDuration: Int = 0
): Parcelable {

    companion object CREATOR : Parcelable.Creator<VETransitionInfo> {
        override fun createFromParcel(parcel: Parcel): VETransitionInfo{
            // Arguments follow the write order: the default duration first, then name, type and
            // duration; transName may be null.
            return VETransitionInfo(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VETransitionInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(TransitionDuration_DEFAULT)
        parcel.writeString(transName)
        parcel.writeInt(tranType)
        parcel.writeInt(tranDuration)
    }
}
