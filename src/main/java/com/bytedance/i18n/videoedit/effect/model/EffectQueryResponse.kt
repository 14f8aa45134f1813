/*
 * Holds one page of effect query results grouped by category, together with the params for
 * requesting the next page, and carries them between Android components as a Parcelable. The
 * parcel holds the category count, then each category, then the panel, then the next params, and
 * ResponseCreator must read them back in that same order.
 */
package com.bytedance.i18n.videoedit.effect.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EffectQueryResponse(
    @SerializedName("categories")
    val categories: List<EffectCategoryModel>,
    @SerializedName("panel")
    val panel: String,
    @SerializedName("next_req_params")
    val nextReqParams: EffectQueryParams
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectQueryResponse> = ResponseCreator()
    }

    /**
     * Takes the urlPrefix of the first category only, and is null when categories is empty.
     */
    val firstCategoryNames: List<String>?
        get() = categories.firstOrNull()?.urlPrefix


    /**
     * Builds a new flat list on every access, keeping category order. For example, categories
     * holding 2 and 3 effects give 5 effects, the first category's effects first.
     */
    val allEffects: List<EffectModel>
        get() {
            val result = mutableListOf<EffectModel>()
            categories.forEach {
                result.addAll(it.effectModels)
            }
            return result
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categories.size)
        categories.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(panel)
        nextReqParams.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ResponseCreator : Parcelable.Creator<EffectQueryResponse> {
        override fun createFromParcel(source: Parcel): EffectQueryResponse {
            // The leading count fixes how many category records are read before the panel string.
            // A mismatch would shift every later read.
            val size = source.readInt()
            val categories = ArrayList<EffectCategoryModel>(size)
            for (i in 0 until size) {
                categories.add(EffectCategoryModel.CREATOR.createFromParcel(source))
            }
            return EffectQueryResponse(
                categories,
                source.readString()!!,
                EffectQueryParams.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<EffectQueryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
