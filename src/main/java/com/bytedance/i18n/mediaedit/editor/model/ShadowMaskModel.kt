/*
 * Holds a mask image path plus its start position and size as floats. It parcels the five fields
 * in declaration order. equals and hashCode are written by hand so that the hash stays consistent
 * with equality for signed zeros.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShadowMaskModel(@SerializedName("path") val path: String,
                           @SerializedName("start_x") val startX: Float,
                           @SerializedName("start_y") val startY: Float,
                           @SerializedName("width_ratio") val widthRatio: Float,
                           @SerializedName("height_ratio") val heightRatio: Float) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ShadowMaskModel> {
        override fun createFromParcel(parcel: Parcel): ShadowMaskModel {
            return ShadowMaskModel(
                    path = parcel.readString(),
                    startX = parcel.readFloat(),
                    startY = parcel.readFloat(),
                    widthRatio = parcel.readFloat(),
                    heightRatio = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<ShadowMaskModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel: path, startX, startY, widthRatio, heightRatio.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeFloat(startX)
        parcel.writeFloat(startY)
        parcel.writeFloat(widthRatio)
        parcel.writeFloat(heightRatio)
    }

    /**
     * Uses primitive float comparison, so 0.0f equals -0.0f and NaN never equals NaN. Only the
     * identity check above lets a model holding NaN equal itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        when(other) {
            !is ShadowMaskModel -> {
                return false
            }

            else -> {
                when {
                    path != other.path -> {
                        return false
                    }

                    startX != other.startX -> {
                        return false
                    }

                    startY != other.startY -> {
                        return false
                    }

                    widthRatio != other.widthRatio -> {
                        return false
                    }

                    heightRatio != other.heightRatio -> {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Combines path and the four floats with the usual 31 multiplier, over the same fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + floatHash(startX)
        result = 31 * result + floatHash(startY)
        result = 31 * result + floatHash(widthRatio)
        result = 31 * result + floatHash(heightRatio)
        return result
    }

    // equals treats 0.0f and -0.0f as equal, so both must hash the same.
    private fun floatHash(value: Float): Int {
        // Both zeros map to 0, and every other value uses Float.hashCode, which derives from the
        // float's bits.
        return if (value == 0f) 0 else value.hashCode()
    }
}
