/*
 * Holds template-mode editing state: an optional state id, a camera flag, effects, an optional
 * challenge and an MV effect id to preselect. It flattens this state into a parcel. Its layout
 * repeats UgcVERecordParams' state id, camera flag and effect list but has no leading trace
 * params, so a parcel from one class can't be read by the other's creator.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzChallenge

data class UgcVETemplateParams(
    override var veStateId: Long? = null,
    override var fromCamera: Boolean = true,
    override var veEffects: List<UgcVEEffect> = emptyList(),
    val challenge: BuzzChallenge? = null,
    val defaultSelectMVEffectId: String? = null
) : Parcelable, IUgcProcedureParams, IUgcVEParams {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (veStateId != null) {
            parcel.writeInt(1)
            parcel.writeLong(veStateId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (fromCamera) 1 else 0)
        parcel.writeInt(veEffects.size)
        veEffects.forEach { parcel.writeParcelable(it, flags) }
        // writeParcelable accepts a null challenge and readParcelable gives null back, so unlike
        // veStateId this value needs no presence flag.
        parcel.writeParcelable(challenge, flags)
        parcel.writeString(defaultSelectMVEffectId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcVETemplateParams> = TemplateParamsCreator()

        class TemplateParamsCreator : Parcelable.Creator<UgcVETemplateParams> {
            override fun createFromParcel(source: Parcel): UgcVETemplateParams {
                return parseParcel(source)
            }

            override fun newArray(size: Int): Array<UgcVETemplateParams?> {
                return createArray(size)
            }

            fun parseParcel(source: Parcel): UgcVETemplateParams {
                val veStateId = if (source.readInt() != 0) source.readLong() else null
                val fromCamera = source.readInt() != 0
                // Booleans travel as ints and are read back as nonzero tests. size presizes the
                // list and bounds the loop that reads the effects.
                val size = source.readInt()
                val veEffects = ArrayList<UgcVEEffect>(size).let {
                    for (i in 0 until size) it.add(source.readParcelable(UgcVETemplateParams::class.java.classLoader))
                    it
                }
                val challenge = source.readParcelable<BuzzChallenge>(UgcVETemplateParams::class.java.classLoader)
                // Read last because it was written last; a null id round-trips as null.
                val defaultMVEffectId = source.readString()
                return UgcVETemplateParams(veStateId, fromCamera, veEffects, challenge, defaultMVEffectId)
            }

            fun createArray(size: Int) = arrayOfNulls<UgcVETemplateParams?>(size)
        }
    }
}
