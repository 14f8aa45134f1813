/*
 * Parcels one newbie guide task by hand: the id goes as an int and the finished flag as the int 1
 * or 0, and both are read back in the same order.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One task of the newbie guide on a profile, and whether the user has finished it. */
class NewbieGuideTask(
    @field:SerializedName("task_id")
    var taskId: Int = 0,
    @field:SerializedName("is_finish")
    var isFinish: Boolean = false
) : Parcelable {
    fun isFinished() = isFinish

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(taskId)
        dest.writeInt(if (isFinish) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewbieGuideTask> {
            // Any nonzero int reads as finished, so 1 maps back to true and 0 to false.
            override fun createFromParcel(parcel: Parcel) = NewbieGuideTask(parcel.readInt(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<NewbieGuideTask>(size)
        }
    }
}
