/*
 * Parcelable bundle of the parameters for a topic search, passed to `TopicRepository` by the
 * latest-topics view model. Serialization is handwritten: `writeToParcel` and `CREATOR` must
 * handle the same eleven fields in the same order and with the same types.
 */
package com.bytedance.i18n.search.ugc.topic.model

import android.os.Parcel
import android.os.Parcelable

class TopicSelectParams(
    val word: String,            // 搜索词
    val tab: String,            // 当前的tab
    val forumType: Int,
    val needSuperTopic: Int,     // 是否需要频道
    val sugSearchId: String,     // searchId
    val sugSearchFrom: String,   // from
    val songId: Long,            // 音乐id
    val effectIds: String,       // 挂载特效id
    val ugcTraceId: String,      // ugcTraceId
    val needSimulateForum: Int = 0,
    val searchForumModuleType: Int = 0,
) : Parcelable {

    /**
     * The order here is the contract with `createFromParcel`. Adding, removing or reordering a
     * field on one side only shifts every later read and produces wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(word)
        parcel.writeString(tab)
        parcel.writeInt(forumType)
        parcel.writeInt(needSuperTopic)
        parcel.writeString(sugSearchId)
        parcel.writeString(sugSearchFrom)
        parcel.writeLong(songId)
        parcel.writeString(effectIds)
        parcel.writeString(ugcTraceId)
        parcel.writeInt(needSimulateForum)
        parcel.writeInt(searchForumModuleType)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicSelectParams> {
            // Each `readString()!!` throws if the parcel holds a null string. `writeToParcel` only
            // writes the non-null `String` properties, so parcels it produced read back cleanly.
            override fun createFromParcel(parcel: Parcel): TopicSelectParams {
                return TopicSelectParams(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TopicSelectParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
