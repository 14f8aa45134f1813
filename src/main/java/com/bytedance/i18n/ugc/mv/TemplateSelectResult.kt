/*
 * Carries a selected template effect and its parameters through a Parcel. The effect is written as
 * a regular Parcelable, and the parameters' fields are then written inline. The creator reads them
 * back in that same order, so any change to one side must be mirrored on the other.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect

data class TemplateSelectResult(
    val templateEffect: UgcVEEffect, //选中的模板Effect
    val templateParams: TemplateEffectParams //选中的模板参数
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(templateEffect, flags)
        // No type header is written for the parameters, so the creator must read them with
        // TemplateEffectParams.CREATOR directly rather than with readParcelable.
        templateParams.writeToParcel(parcel, 0)
    }

    class TemplateSelectResultCreator : Parcelable.Creator<TemplateSelectResult> {
        override fun createFromParcel(parcel: Parcel): TemplateSelectResult {
            return TemplateSelectResult(
                parcel.readParcelable<UgcVEEffect>(TemplateSelectResult::class.java.classLoader)!!,
                TemplateEffectParams.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TemplateSelectResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TemplateSelectResultCreator()
    }
}
