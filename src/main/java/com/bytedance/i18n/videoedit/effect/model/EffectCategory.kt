/*
 * A category of an effect, mapped by Gson, that can also be written into a Parcel; its three
 * strings are written and read in one fixed order.
 */
package com.bytedance.i18n.videoedit.effect.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EffectCategory(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("category_key") val categoryKey: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(categoryKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the creator as a static field; createFromParcel must read the
     * id, name and key in the order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<EffectCategory> {
        override fun createFromParcel(parcel: Parcel): EffectCategory {
            return EffectCategory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EffectCategory?> {
            return arrayOfNulls(size)
        }
    }
}
