/*
 * Carries a chosen template effect and its parameters across a Parcel by hand-writing both fields
 * as Parcelables. The nested creator rebuilds the pair, and the companion exposes it as the static
 * CREATOR that Parcelable loading looks up.
 */
package com.bytedance.i18n.ugc.ve.mv.preview

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.ugc.mv.TemplateEffectParams

data class TemplateSelectResult(
    val templateEffect: EffectModel,
    val templateParams: TemplateEffectParams
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order, effect first and then params, must match the read order in
     * createFromParcel, or the fields would be read into the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(templateEffect, flags)
        parcel.writeParcelable(templateParams, flags)
    }

    class TemplateSelectCreator : Parcelable.Creator<TemplateSelectResult> {
        override fun createFromParcel(parcel: Parcel): TemplateSelectResult {
            // The `!!` means a Parcel holding a null for either field throws NullPointerException
            // instead of yielding a result.
            return TemplateSelectResult(
                parcel.readParcelable<EffectModel>(TemplateSelectResult::class.java.classLoader)!!,
                parcel.readParcelable<TemplateEffectParams>(TemplateSelectResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<TemplateSelectResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateSelectResult> = TemplateSelectCreator()
    }
}
