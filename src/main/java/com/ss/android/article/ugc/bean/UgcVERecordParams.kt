/*
 * Bundles a publishing flow's UgcTraceParams with camera-recording state and its chosen effects,
 * and flattens all of it into one parcel. writeToParcel and RecordParamsCreator.parseParcel must
 * follow the same order: trace strings, optional state id, camera flag, effect count and effects,
 * then the two trailing flags.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

data class UgcVERecordParams(
    val traceParams: UgcTraceParams,
    override var veStateId: Long? = null,
    override var fromCamera: Boolean = true,
    override var veEffects: List<UgcVEEffect> = emptyList(),
    val useVeTakePhoto: Boolean = false,
    val compressEnable: Boolean = true
) : Parcelable, IUgcProcedureParams, IUgcVEParams {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the trace strings inline with no class name ahead of them. For that reason
        // parseParcel must read them through UgcTraceParams.CREATOR directly rather than through
        // readParcelable.
        traceParams.writeToParcel(parcel, 0)
        // A nullable Long is preceded by a presence int: 42 becomes int 1 then long 42, and null
        // becomes a single int 0.
        if (veStateId != null) {
            parcel.writeInt(1)
            parcel.writeLong(veStateId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (fromCamera) 1 else 0)
        parcel.writeInt(veEffects.size)
        veEffects.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (useVeTakePhoto) 1 else 0)
        parcel.writeInt(if (compressEnable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcVERecordParams> = RecordParamsCreator()

        class RecordParamsCreator : Parcelable.Creator<UgcVERecordParams> {
            override fun createFromParcel(source: Parcel): UgcVERecordParams {
                return parseParcel(source)
            }

            override fun newArray(size: Int): Array<UgcVERecordParams?> {
                return createArray(size)
            }

            fun parseParcel(source: Parcel): UgcVERecordParams {
                val traceParams = UgcTraceParams.CREATOR.createFromParcel(source)
                val veStateId = if (source.readInt() != 0) source.readLong() else null
                val fromCamera = source.readInt() != 0
                // The count written before the effects tells how many readParcelable calls to
                // make. For example, 2 means two effects are read and then the photo flag.
                val size = source.readInt()
                val veEffects = ArrayList<UgcVEEffect>(size).let {
                    for (i in 0 until size) it.add(source.readParcelable(UgcVERecordParams::class.java.classLoader))
                    it
                }
                val useVeTakePhoto = source.readInt() != 0
                val compressEnable = source.readInt() != 0
                return UgcVERecordParams(traceParams, veStateId, fromCamera, veEffects, useVeTakePhoto, compressEnable)
            }

            fun createArray(size: Int) = arrayOfNulls<UgcVERecordParams?>(size)
        }
    }
}
