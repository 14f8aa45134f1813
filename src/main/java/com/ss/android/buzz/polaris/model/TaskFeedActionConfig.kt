/*
 * Carries one task's id and two minimum counts, one for feed requests and one for view binds.
 * Values are read from JSON by key and parcelled as a string followed by two ints.
 */
package com.ss.android.buzz.polaris.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaskFeedActionConfig(
    @JvmField
    @SerializedName(value = "task_id")
    var taskId: String = "",
    @JvmField
    @SerializedName(value = "min_feed_request_num")
    var minFeedRequestNum: Int = 0,
    @JvmField
    @SerializedName(value = "min_view_bind_num")
    var minViewBindNum: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskFeedActionConfig> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeInt(minFeedRequestNum)
        parcel.writeInt(minViewBindNum)
    }

    class ParcelCreator : Parcelable.Creator<TaskFeedActionConfig> {
        override fun createFromParcel(parcel: Parcel): TaskFeedActionConfig {
            // Arguments are read in the order writeToParcel wrote them, and Kotlin evaluates them
            // left to right, so the first readInt becomes minFeedRequestNum. The !! throws if the
            // string read back is null.
            return TaskFeedActionConfig(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TaskFeedActionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
