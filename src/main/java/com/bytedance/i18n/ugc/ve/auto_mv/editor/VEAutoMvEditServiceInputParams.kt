/*
 * Carries the auto MV editor's inputs across a Parcel: a state id, a trace id and a list of
 * effects. writeToParcel writes the fields in a fixed order, and InputParamsCreator reads them
 * back in that same order. The effect list is prefixed with its count.
 */
package com.bytedance.i18n.ugc.ve.auto_mv.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import java.util.ArrayList

data class VEAutoMvEditServiceInputParams(
    val veStateId: Long,
    val traceId: String,
    val veEffects: List<UgcVEEffect>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(veStateId)
        parcel.writeString(traceId)
        // The count goes first so the reader knows how many effects follow. If the write order and
        // the read order differ, every later field is misread.
        parcel.writeInt(veEffects.size)
        for (effect in veEffects) {
            parcel.writeParcelable(effect, flags)
        }
    }

    override fun describeContents(): Int = 0

    class InputParamsCreator : Parcelable.Creator<VEAutoMvEditServiceInputParams> {
        override fun createFromParcel(parcel: Parcel): VEAutoMvEditServiceInputParams {
            val veStateId = parcel.readLong()
            // The !! throws if the trace id comes back null.
            val traceId = parcel.readString()!!
            val size = parcel.readInt()
            val ugcEffects = ArrayList<UgcVEEffect>(size)
            repeat(size) {
                // Each effect is read with this class's class loader. A null element throws.
                ugcEffects.add(parcel.readParcelable(VEAutoMvEditServiceInputParams::class.java.classLoader)!!)
            }
            return VEAutoMvEditServiceInputParams(
                veStateId = veStateId,
                traceId = traceId,
                veEffects = ugcEffects
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VEAutoMvEditServiceInputParams?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VEAutoMvEditServiceInputParams> = InputParamsCreator()
    }
}
