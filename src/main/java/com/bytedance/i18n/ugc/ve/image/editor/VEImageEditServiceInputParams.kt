/*
 * Carries the image editing session's state id, trace id, effect list and camera-origin flag
 * through a Parcel. writeToParcel and createFromParcel must keep the same field order, because
 * Parcel fields carry no names: a long, then a string, then a count followed by the effects, then
 * an int flag.
 */
package com.bytedance.i18n.ugc.ve.image.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect

data class VEImageEditServiceInputParams(
    val veStateId: Long,
    val traceId: String,
    val veEffects: List<UgcVEEffect>,
    //是否从Camera页面跳转
    val isFromCamera: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(veStateId)
        parcel.writeString(traceId)
        // The count goes first so the reader knows how many effects follow; for example, two
        // effects write 2 and then two parcelables.
        parcel.writeInt(veEffects.size)
        veEffects.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(if (isFromCamera) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VEImageEditServiceInputParams> {
        override fun createFromParcel(parcel: Parcel): VEImageEditServiceInputParams {
            val veStateId = parcel.readLong()
            val traceId = parcel.readString()
            val list = List(parcel.readInt()) { parcel.readParcelable<Parcelable>(
                VEImageEditServiceInputParams::class.java.classLoader) as UgcVEEffect?
            }
            return VEImageEditServiceInputParams(veStateId, traceId!!, list as List<UgcVEEffect>,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VEImageEditServiceInputParams?> {
            return arrayOfNulls(size)
        }
    }
}
