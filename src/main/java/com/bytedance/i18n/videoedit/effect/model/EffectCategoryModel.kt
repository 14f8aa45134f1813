/*
 * One page of effects for a category, as Gson reads it and as it is packed into a Parcel.
 * writeToParcel and createFromParcel keep the same sequence: model count, each model, category,
 * hasMore, then the URL prefixes.
 */
package com.bytedance.i18n.videoedit.effect.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EffectCategoryModel(
    @SerializedName("effect_models") val effectModels: List<EffectModel>,
    @SerializedName("category") val category: EffectCategory,
    @SerializedName("has_more") val hasMore: Boolean,
    @SerializedName("url_prefix") val urlPrefix: List<String>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Models are written inline without class names, so the reader needs this count first; two
        // models give the int 2, followed by the fields of both models.
        parcel.writeInt(effectModels.size)
        for (effectModel in effectModels){
            effectModel.writeToParcel(parcel,0)
        }
        category.writeToParcel(parcel,0)
        // Booleans are written as 1 or 0; reading treats any non-zero value as true.
        parcel.writeInt(if (hasMore) 1 else 0)
        parcel.writeStringList(urlPrefix)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EffectCategoryModel> {
        override fun createFromParcel(parcel: Parcel): EffectCategoryModel {
            val effectCount = parcel.readInt()
            val effects  = arrayListOf<EffectModel>()
            for(i in 0 until effectCount){
                effects.add(EffectModel.createFromParcel(parcel))
            }
            return EffectCategoryModel(effects,
                EffectCategory.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<EffectCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
