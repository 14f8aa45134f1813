/*
 * Holds a rollback flag and a list of per-task feed action thresholds, mapped from JSON keys
 * through Gson's SerializedName and passed between Android components as a Parcelable.
 * writeToParcel and ParcelCreator must keep the same field order: the flag as an int, then the
 * list size, then each item through its own parcel methods.
 */
package com.ss.android.buzz.polaris.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PolarisStayTaskConfig(
    @JvmField
    @SerializedName(value = "is_total_rollback_enable")
    var isTotalRollbackEnable: Boolean = false,
    @JvmField
    @SerializedName(value = "feed_action_config")
    var feedActionConfigList: List<TaskFeedActionConfig> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PolarisStayTaskConfig> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isTotalRollbackEnable) 1 else 0)
        // The size goes first so the reader knows how many items follow; an empty list writes only
        // 0 and reads back as an empty list.
        parcel.writeInt(feedActionConfigList.size)
        for (item in feedActionConfigList) {
            item.writeToParcel(parcel, 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<PolarisStayTaskConfig> {
        override fun createFromParcel(parcel: Parcel): PolarisStayTaskConfig {
            // Any nonzero int reads as true, which matches the 1 or 0 written above.
            val isEnabled = parcel.readInt() != 0
            val itemCount = parcel.readInt()
            val list = ArrayList<TaskFeedActionConfig>(itemCount)
            var i = 0
            while (i < itemCount) {
                list.add(TaskFeedActionConfig.CREATOR.createFromParcel(parcel))
                i++
            }
            return PolarisStayTaskConfig(isTotalRollbackEnable = isEnabled, feedActionConfigList = list)
        }

        override fun newArray(size: Int): Array<PolarisStayTaskConfig?> {
            return arrayOfNulls(size)
        }
    }
}
