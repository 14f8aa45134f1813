/*
 * Holds an activity status and a vote status as nullable ints, which Gson fills from
 * activity_status and vote_status. Both values travel as a Parcelable. Each one is written as a
 * presence flag followed by the value only when it is set, and the creator reads these pairs back
 * in the same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VoteActivity() : Parcelable {

    @SerializedName("activity_status")
    var activityStatus: Int? = null

    @SerializedName("vote_status")
    var voteStatus: Int? = null

    constructor(activityStatus: Int?, voteStatus: Int?) : this() {
        this.activityStatus = activityStatus
        this.voteStatus = voteStatus
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag: 1 when set, 0 when null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (activityStatus != null) {
            dest.writeInt(1)
            dest.writeInt(activityStatus!!)
        } else {
            dest.writeInt(0)
        }

        if (voteStatus != null) {
            dest.writeInt(1)
            dest.writeInt(voteStatus!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteActivity> = VoteActivityCreator()
    }

    class VoteActivityCreator : Parcelable.Creator<VoteActivity> {

        /**
         * Arguments are evaluated left to right, so the first flag/value pair goes to
         * activityStatus. For example, the ints 1, 4, 0 give activityStatus 4 and voteStatus null.
         */
        override fun createFromParcel(source: Parcel): VoteActivity {
            return VoteActivity(
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<VoteActivity?> {
            return arrayOfNulls(size)
        }
    }
}
