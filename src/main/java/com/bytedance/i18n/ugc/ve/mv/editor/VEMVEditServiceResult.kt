/*
 * Wraps UgcEditMVParams as a Parcelable edit result whose parcel holds only that one nested
 * parcelable.
 */
package com.bytedance.i18n.ugc.ve.mv.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams

data class VEMVEditServiceResult(
    override val params: UgcEditMVParams
) : Parcelable, IUgcMediaEditResult{
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(params, flags)
    }

    companion object CREATOR : Parcelable.Creator<VEMVEditServiceResult> {
        override fun createFromParcel(parcel: Parcel): VEMVEditServiceResult {
            // Reads back with this class's class loader, and the non-null assertion throws if the
            // parcel held a null params entry.
            return VEMVEditServiceResult(
                params = parcel.readParcelable<UgcEditMVParams>(VEMVEditServiceResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VEMVEditServiceResult?> {
            return arrayOfNulls(size)
        }
    }
}
