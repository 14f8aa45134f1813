/*
 * Describes one module from JSON via Gson: its id and type, optional head, tail and content parts,
 * group id, article class, topic and creator profile. It also flattens the module into a Parcel.
 * writeToParcel writes the fields in constructor order, and ModuleInfoCreator reads them back in
 * that order into the constructor. Each nested object and the nullable group id is written after
 * an int presence flag. The topic has no flag and goes through writeParcelable.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.profile.data.BuzzProfile

class ModuleInfo(

    @SerializedName("module_id")
    var moduleId: Long = 0L,

    @SerializedName("module_type")
    var moduleType: Int = 0,

    @SerializedName("head")
    var head: Head? = null,

    @SerializedName("tail")
    var tail: Tail? = null,

    @SerializedName("content")
    var content: Content? = null,

    @SerializedName("group_id")
    var groupId: Long? = null,

    @SerializedName("article_class")
    var articleClass: String? = null,

    @SerializedName("forum")
    var topicInfo: BuzzTopic? = null,

    @SerializedName("creator")
    var creator: BuzzProfile? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is a contract with createFromParcel: a 0 flag for a null part is followed by
     * nothing, so skipping or reordering any write shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(moduleId)
        dest.writeInt(moduleType)
        if (head != null) {
            dest.writeInt(1)
            head?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (tail != null) {
            dest.writeInt(1)
            tail?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (content != null) {
            dest.writeInt(1)
            content?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // groupId is a boxed Long, so the flag keeps null apart from any real value such as 0.
        if (groupId != null) {
            dest.writeInt(1)
            dest.writeLong(groupId!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(articleClass)
        // writeParcelable stores the topic's class name before its data and handles null itself,
        // which is why no separate flag is written here.
        dest.writeParcelable(topicInfo, flags)
        if (creator != null) {
            dest.writeInt(1)
            creator?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleInfo> = ModuleInfoCreator()
    }

    class ModuleInfoCreator : Parcelable.Creator<ModuleInfo> {

        override fun createFromParcel(source: Parcel): ModuleInfo = ModuleInfo(
            source.readLong(),
            source.readInt(),
            if (source.readInt() != 0) {
                Head.CREATOR.createFromParcel(source)
            } else {
                null
            },
            if (source.readInt() != 0) {
                Tail.CREATOR.createFromParcel(source)
            } else {
                null
            },
            if (source.readInt() != 0) {
                Content.CREATOR.createFromParcel(source)
            } else {
                null
            },
            if (source.readInt() != 0) {
                source.readLong()
            } else {
                null
            },
            source.readString(),
            source.readParcelable<BuzzTopic>(ModuleInfo::class.java.classLoader),
            // creator
            if (source.readInt() != 0) {
                BuzzProfile.CREATOR.createFromParcel(source)
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<ModuleInfo?> = arrayOfNulls(size)
    }
}
