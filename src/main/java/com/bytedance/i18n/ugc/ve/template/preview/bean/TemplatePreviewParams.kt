/*
 * Holds the inputs for a template preview and writes them to a Parcel by hand, reading them back
 * through the static CREATOR. The trace params are required, while the challenge and the category
 * key may be null on both sides of the round trip.
 */
package com.bytedance.i18n.ugc.ve.template.preview.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzChallenge

data class TemplatePreviewParams(
    val traceParams: UgcTraceParams,
    val challenge: BuzzChallenge?,
    val targetCategoryKey: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in declaration order, and createFromParcel must read them in the same
        // order.
        parcel.writeParcelable(traceParams, flags)
        // writeParcelable accepts a null here and records it, so a missing challenge reads back as
        // null.
        parcel.writeParcelable(challenge, flags)
        parcel.writeString(targetCategoryKey)
    }

    class TemplatePreviewParamsCreator : Parcelable.Creator<TemplatePreviewParams> {
        override fun createFromParcel(parcel: Parcel): TemplatePreviewParams {
            // Only traceParams is forced with `!!`; a Parcel holding null for it throws
            // NullPointerException, while the other two fields pass through as null.
            return TemplatePreviewParams(
                parcel.readParcelable<UgcTraceParams>(TemplatePreviewParams::class.java.classLoader)!!,
                parcel.readParcelable<BuzzChallenge>(TemplatePreviewParams::class.java.classLoader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TemplatePreviewParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplatePreviewParams> = TemplatePreviewParamsCreator()
    }
}
