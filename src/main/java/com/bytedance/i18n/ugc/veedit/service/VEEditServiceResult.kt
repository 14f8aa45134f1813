/*
 * Wraps any IUgcEditParams as an IUgcMediaEditResult and parcels it by writing that params object
 * as a nested Parcelable, so the params type has to be Parcelable itself.
 */
package com.bytedance.i18n.ugc.veedit.service

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.edit.IUgcEditParams
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult

data class VEEditServiceResult(
    override val params: IUgcEditParams
) : Parcelable, IUgcMediaEditResult {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(params, flags)
    }

    companion object CREATOR : Parcelable.Creator<VEEditServiceResult> {
        /**
         * The concrete params class is recorded in the parcel by writeParcelable and is loaded
         * here with this class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): VEEditServiceResult {
            return VEEditServiceResult(
                parcel.readParcelable(
                    VEEditServiceResult::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<VEEditServiceResult?> {
            return arrayOfNulls(size)
        }
    }
}
