/*
 * Carries the inputs for one video edit call (a state id, a trace id, a list of effects and a
 * camera flag) and flattens them into a Parcel. writeToParcel and createFromParcel must handle the
 * fields in exactly the same order, or every later field is read from the wrong place.
 */
package com.bytedance.i18n.ugc.ve.video.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect

data class VEVideoEditServiceInputParams(
    val veStateId: Long,
    val traceId: String,
    val veEffects: List<UgcVEEffect>,
    val isFromCamera: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(veStateId)
        dest.writeString(traceId)
        // The count goes ahead of the effects so the reader knows how many to read back; an empty
        // list writes only 0.
        dest.writeInt(veEffects.size)
        veEffects.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(if (isFromCamera) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VEVideoEditServiceInputParams> {
        override fun createFromParcel(parcel: Parcel): VEVideoEditServiceInputParams {
            val veStateId = parcel.readLong()
            val traceId = parcel.readString()
            val veEffectSize = parcel.readInt()
            val veEffects = mutableListOf<UgcVEEffect>().apply {
                repeat(veEffectSize) {
                    add(parcel.readParcelable(VEVideoEditServiceInputParams::class.java.classLoader))
                }
            }
            // The flag is stored as an int, and any nonzero value reads back as true.
            val isFromCamera = parcel.readInt() != 0
            return VEVideoEditServiceInputParams(veStateId, traceId!!, veEffects, isFromCamera)
        }

        override fun newArray(size: Int): Array<VEVideoEditServiceInputParams?> {
            return arrayOfNulls(size)
        }
    }
}
