/*
 * Holds monitoring state: two flags named for sent live and chat events, a start time and six live
 * and chat error counters. Parcelable is implemented by hand, so writeToParcel and
 * createFromParcel must keep the same field order and types, and any new field needs the
 * constructor and both methods changed together.
 */
package com.ss.android.football.event

import android.os.Parcel
import android.os.Parcelable

class FootballEventListener:Parcelable{
    var isLiveEventSent:Boolean = false
    var isChatEventSent:Boolean = false
    var startTime:Long = 0
    var liveEmptyCount:Int = 0
    var liveNetworkErrorCount:Int = 0
    var liveErrorCount:Int = 0
    var chatEmptyCount:Int = 0
    var chatNetworkErrorCount:Int = 0
    var chatErrorCount:Int = 0
    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every parameter has a default, so FootballEventListener() gives an all-false, all-zero
     * instance; the creator passes every value by name.
     */
    constructor(
        isLiveEventSent: Boolean = false,
        isChatEventSent: Boolean = false,
        startTime: Long = 0,
        liveEmptyCount: Int = 0,
        liveNetworkErrorCount: Int = 0,
        liveErrorCount: Int = 0,
        chatEmptyCount: Int = 0,
        chatNetworkErrorCount: Int = 0,
        chatErrorCount: Int = 0
    ) {
        this.isLiveEventSent = isLiveEventSent
        this.isChatEventSent = isChatEventSent
        this.startTime = startTime
        this.liveEmptyCount = liveEmptyCount
        this.liveNetworkErrorCount = liveNetworkErrorCount
        this.liveErrorCount = liveErrorCount
        this.chatEmptyCount = chatEmptyCount
        this.chatNetworkErrorCount = chatNetworkErrorCount
        this.chatErrorCount = chatErrorCount
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as ints, 1 for true and 0 for false; createFromParcel reads any
        // non-zero int back as true.
        parcel.writeInt(if (isLiveEventSent) 1 else 0)
        parcel.writeInt(if (isChatEventSent) 1 else 0)
        // startTime is the only long, so its slot between the flags and counters must match the
        // single readLong call.
        parcel.writeLong(startTime)
        parcel.writeInt(liveEmptyCount)
        parcel.writeInt(liveNetworkErrorCount)
        parcel.writeInt(liveErrorCount)
        parcel.writeInt(chatEmptyCount)
        parcel.writeInt(chatNetworkErrorCount)
        parcel.writeInt(chatErrorCount)
    }

    class ParcelCreator : Parcelable.Creator<FootballEventListener> {
        override fun createFromParcel(parcel: Parcel): FootballEventListener {
            return FootballEventListener(
                isLiveEventSent = parcel.readInt() != 0,
                isChatEventSent = parcel.readInt() != 0,
                startTime=parcel.readLong(),
                liveEmptyCount=parcel.readInt(),
                liveNetworkErrorCount=parcel.readInt(),
                liveErrorCount=parcel.readInt(),
                chatEmptyCount=parcel.readInt(),
                chatNetworkErrorCount=parcel.readInt(),
                chatErrorCount=parcel.readInt())
        }

        override fun newArray(size: Int): Array<FootballEventListener?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FootballEventListener> = ParcelCreator()
    }

}
