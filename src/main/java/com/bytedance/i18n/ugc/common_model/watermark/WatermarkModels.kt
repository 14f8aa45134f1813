/*
 * Parcels a list of watermark models as an element count followed by each model in turn, and
 * rebuilds the list by reading the count and then that many models; Gson maps the list to
 * watermark_models.
 */
package com.bytedance.i18n.ugc.common_model.watermark

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class WatermarkModels(
    @SerializedName("watermark_models")
    val watermarkModelList: List<WatermarkModel>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<WatermarkModels> {
        override fun createFromParcel(parcel: Parcel): WatermarkModels {
            val size = parcel.readInt()
            // Each model is read from the shared parcel position in the order it was written.
            // Unparceling gives every model a new id because ids are not stored.
            val modelList = ArrayList<WatermarkModel>(size)
            repeat(size) {
                modelList.add(WatermarkModel.CREATOR.createFromParcel(parcel))
            }
            return WatermarkModels(modelList)
        }

        override fun newArray(size: Int): Array<WatermarkModels?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(watermarkModelList.size)
        watermarkModelList.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
