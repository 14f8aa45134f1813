/*
 * Parcels the MV editing session's state id, trace id, effect list and isFromEditedResult flag.
 * The read order in createFromParcel mirrors writeToParcel exactly, because Parcel fields carry no
 * names.
 */
package com.bytedance.i18n.ugc.ve.mv.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect

data class VEMVEditServiceInputParams(
    val veStateId: Long,
    val traceId: String,
    val veEffects: List<UgcVEEffect>,
    val isFromEditedResult: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(veStateId)
        parcel.writeString(traceId)
        parcel.writeInt(veEffects.size)
        veEffects.forEach {
            parcel.writeParcelable(it, flags)
        }
        // Stores the Boolean as an int, 1 for true and 0 for false, and reading treats any nonzero
        // value as true.
        parcel.writeInt(if (isFromEditedResult) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VEMVEditServiceInputParams> {
        override fun createFromParcel(parcel: Parcel): VEMVEditServiceInputParams {
            val veStateId = parcel.readLong()
            val traceId = parcel.readString()
            // Builds a list of exactly the count read just before it, reading one effect
            // parcelable for each element.
            val list = List(parcel.readInt()) { parcel.readParcelable<Parcelable>(
                VEMVEditServiceInputParams::class.java.classLoader) as UgcVEEffect?
            }
            return VEMVEditServiceInputParams(veStateId, traceId!!, list as List<UgcVEEffect>,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VEMVEditServiceInputParams?> {
            return arrayOfNulls(size)
        }
    }
}
