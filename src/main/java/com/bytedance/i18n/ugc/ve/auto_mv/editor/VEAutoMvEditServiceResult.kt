/*
 * Wraps the auto MV editor's UgcEditAutoMvParams in a Parcelable result that also serves as an
 * IUgcMediaEditResult. The params object is the only thing written to the Parcel and the only
 * thing read back from it.
 */
package com.bytedance.i18n.ugc.ve.auto_mv.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult
import com.ss.android.article.ugc.bean.edit.UgcEditAutoMvParams

data class VEAutoMvEditServiceResult(
    override val params: UgcEditAutoMvParams
) : Parcelable, IUgcMediaEditResult {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(params, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ResultCreator : Parcelable.Creator<VEAutoMvEditServiceResult> {
        override fun createFromParcel(parcel: Parcel): VEAutoMvEditServiceResult {
            return VEAutoMvEditServiceResult(
                params = parcel.readParcelable(VEAutoMvEditServiceResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VEAutoMvEditServiceResult?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VEAutoMvEditServiceResult> = ResultCreator()
    }
}
