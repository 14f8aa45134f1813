/*
 * Parcels a list of text edit models as an element count followed by each model written in turn,
 * and rebuilds the list by reading that count back; Gson serializes the list under the key
 * text_edit_models.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TextEditModels(
    @SerializedName("text_edit_models")
    val textModelList: List<TextEditModel>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TextEditModels> {
        override fun createFromParcel(parcel: Parcel): TextEditModels {
            val size = parcel.readInt()
            val modelList = ArrayList<TextEditModel>(size)
            repeat(size) {
                // Each element reads on from the shared parcel position, so the read order must
                // match the order used in writeToParcel.
                modelList.add(TextEditModel.CREATOR.createFromParcel(parcel))
            }
            return TextEditModels(modelList)
        }

        override fun newArray(size: Int): Array<TextEditModels?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(textModelList.size)
        textModelList.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
