/*
 * Wraps the IUgcEditParams left by an editor so it can be passed back as a Parcelable.
 * writeParcelable stores the concrete class of params, so that class's own creator restores it.
 */
package com.ss.android.article.ugc.bean.edit

import android.os.Parcel
import android.os.Parcelable

/**
 * What the template editor hands back: the edit parameters of the media as it left them.
 */
data class UgcEditTemplateResult(
    override val params: IUgcEditParams
) : Parcelable, IUgcMediaEditResult {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(params, flags)
    }

    companion object CREATOR : Parcelable.Creator<UgcEditTemplateResult> {
        override fun createFromParcel(parcel: Parcel): UgcEditTemplateResult {
            return UgcEditTemplateResult(
                params = parcel.readParcelable<IUgcEditParams>(UgcEditTemplateResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UgcEditTemplateResult?> {
            return arrayOfNulls(size)
        }
    }
}
