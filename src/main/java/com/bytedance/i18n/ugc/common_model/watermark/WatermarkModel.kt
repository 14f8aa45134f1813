/*
 * Describes one placed watermark image with its position, scale, rotation and layer order. Each
 * construction, including copy and unparceling, takes a fresh id from the shared ID_INDEX counter.
 * Because id sits outside the constructor, equals and hashCode ignore it. Layer order comes from
 * the shared MAX_LAYER counter, and the parcel holds the six constructor fields in one fixed
 * order.
 */
package com.bytedance.i18n.ugc.common_model.watermark

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.google.gson.annotations.SerializedName

import kotlin.math.max

data class WatermarkModel(
    // 水印path
    @SerializedName("image_path")
    val imagePath: String,

    // 水印位置
    @SerializedName("offset_x")
    var offsetX: Float,
    @SerializedName("offset_y")
    var offsetY: Float,

    // 放大比例
    @SerializedName("scale")
    var scale: Float,

    // 当前角度
    @SerializedName("rotation")
    var rotation: Float,

    // 图层序号
    @SerializedName("layer_weight")
    var layerWeight: Int

) : Parcelable {

    // 水印标识符
    val id: Int = ID_INDEX++

    companion object {
        var ID_INDEX = 0
            private set

        // 最新的图层
        var MAX_LAYER = 0
            private set

        // 默认位置
        const val DEFAULT_OFFSET_X = 0.5f
        const val DEFAULT_OFFSET_Y = 0.5f

        fun getMaxLayer(): Int {
            return MAX_LAYER
        }

        // Passes the larger of id + 1 and MAX_LAYER to TextEditModel.setId, so id 4 with MAX_LAYER
        // 2 gives 5; a null id does nothing.
        fun syncIndex(id: Int?) {
            id?.let {
                TextEditModel.setId(max(it + 1, getMaxLayer()))
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<WatermarkModel> {

            override fun createFromParcel(parcel: Parcel): WatermarkModel {
                val path = parcel.readString()!!
                val offsetX = parcel.readFloat()
                val offsetY = parcel.readFloat()
                val scaling = parcel.readFloat()
                val rotation = parcel.readFloat()
                val layerWeight = parcel.readInt()
                return WatermarkModel(path, offsetX, offsetY, scaling, rotation, layerWeight)
            }

            override fun newArray(size: Int): Array<WatermarkModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Raises the shared top layer by one and takes it, so MAX_LAYER 3 makes this model's
     * layerWeight 4.
     */
    fun assignNextLayer() {
        MAX_LAYER += 1
        layerWeight = MAX_LAYER
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imagePath)
        dest.writeFloat(offsetX)
        dest.writeFloat(offsetY)
        dest.writeFloat(scale)
        dest.writeFloat(rotation)
        dest.writeInt(layerWeight)
    }

    override fun describeContents(): Int {
        return 0
    }
}
