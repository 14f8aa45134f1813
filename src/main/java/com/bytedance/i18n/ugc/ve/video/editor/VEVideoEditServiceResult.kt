/*
 * Wraps the UgcEditVideoParams produced by a video edit as an IUgcMediaEditResult and makes it
 * Parcelable by writing that one params object as a nested Parcelable.
 */
package com.bytedance.i18n.ugc.ve.video.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams

data class VEVideoEditServiceResult(
    override val params: UgcEditVideoParams
) : Parcelable, IUgcMediaEditResult {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(params, flags)
    }

    companion object CREATOR : Parcelable.Creator<VEVideoEditServiceResult> {
        override fun createFromParcel(parcel: Parcel): VEVideoEditServiceResult {
            // Matches the single writeParcelable call in writeToParcel, loading the params class
            // with this class's class loader.
            return VEVideoEditServiceResult(
                parcel.readParcelable(VEVideoEditServiceResult::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<VEVideoEditServiceResult?> {
            return arrayOfNulls(size)
        }
    }
}
