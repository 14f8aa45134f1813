/*
 * Gson-mapped list of TextConfig entries that also serves as a BusinessConfig and a Parcelable.
 * The parcel layout is a presence flag, then the entry count, then each TextConfig in its own
 * layout. WaterMarkGuideConfigCreator reads these back in the same order, so both sides must
 * change together.
 */
package com.ss.android.buzz.watermark.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.pattern.BusinessConfig

data class WaterMarkGuideConfig(
    @SerializedName("text_configs")
    var textConfigs: List<TextConfig>? = null
) : Parcelable, BusinessConfig {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WaterMarkGuideConfig> = WaterMarkGuideConfigCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val textConfigs = this.textConfigs
        if (textConfigs != null) {
            parcel.writeInt(1)
            parcel.writeInt(textConfigs.size)
            textConfigs.forEach {
                // Each entry writes its list and pattern flag inline, so the reader must call
                // TextConfig.CREATOR exactly once per entry.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class WaterMarkGuideConfigCreator : Parcelable.Creator<WaterMarkGuideConfig> {
        override fun createFromParcel(source: Parcel): WaterMarkGuideConfig {
            return with(source) {
                var waterMarkTextConfigs: ArrayList<TextConfig>? = null
                if (this.readInt() != 0) {
                    val size = this.readInt()
                    waterMarkTextConfigs = ArrayList(size)
                    var i = size
                    // The loop counts down from size; a size of 0 skips it and yields an empty
                    // list rather than null.
                    while (i != 0) {
                        waterMarkTextConfigs.add(TextConfig.CREATOR.createFromParcel(this))

                        i--
                    }
                }
                WaterMarkGuideConfig(waterMarkTextConfigs)
            }
        }

        override fun newArray(size: Int): Array<WaterMarkGuideConfig?> {
            return arrayOfNulls(size)
        }
    }
}
