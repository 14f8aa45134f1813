/*
 * Carries one topic across a Parcel by letting TopicInfo write its own fields, with nothing of its
 * own before or after them.
 */
package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A topic to be put into a publish page that is already open.
 */
data class InsertTopicParams(
    val topic: TopicInfo
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        topic.writeToParcel(dest, flags)
    }

    class InsertTopicParamsCreator : Parcelable.Creator<InsertTopicParams> {
        /**
         * Reads with TopicInfo.CREATOR, the counterpart of the write above, so the two stay in
         * step.
         */
        override fun createFromParcel(src: Parcel): InsertTopicParams =
            InsertTopicParams(TopicInfo.CREATOR.createFromParcel(src))

        override fun newArray(size: Int): Array<InsertTopicParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsertTopicParams> = InsertTopicParamsCreator()
    }
}
