/*
 * Carries up to four optional publish-page settings as a Parcelable, so they can travel inside an
 * Android Intent or Bundle. writeToParcel and the nested creator must stay in step. Each nullable
 * non-string field is written as a presence int (1 or 0), followed by its value only when present.
 * The string goes through writeString directly, and the creator reads everything back in exactly
 * the same order.
 */
package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable

data class PublishNewIntentParams(
    val insertTopicParams: InsertTopicParams? = null,

    val updateCreateForumScene: String? = null,

    val joinTrendTopicInPostPage: Int? = null,

    val updateEnableSmartTopic: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A 1 marker tells createFromParcel that the nested object's own fields follow. Any
            // field moved or added here needs the same change in the creator, or every later read
            // shifts.
            if (insertTopicParams != null) {
                writeInt(1)
                insertTopicParams.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
            writeString(updateCreateForumScene)
            if (joinTrendTopicInPostPage != null) {
                writeInt(1)
                writeInt(joinTrendTopicInPostPage)
            } else {
                writeInt(0)
            }
            if (updateEnableSmartTopic != null) {
                writeInt(1)
                // Booleans are stored as ints, so true becomes 1 and false becomes 0, and the
                // reader maps any nonzero value back to true.
                writeInt(if (updateEnableSmartTopic) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }

    class PublishNewIntentParamsCreator : Parcelable.Creator<PublishNewIntentParams> {
        override fun createFromParcel(src: Parcel): PublishNewIntentParams {
            return src.run {
                PublishNewIntentParams(
                    insertTopicParams = if (readInt() != 0) {
                        InsertTopicParams.CREATOR.createFromParcel(src)
                    } else {
                        null
                    },
                    updateCreateForumScene = readString(),
                    joinTrendTopicInPostPage = if (readInt() != 0) {
                        readInt()
                    } else {
                        null
                    },
                    updateEnableSmartTopic = if (readInt() != 0) {
                        readInt() != 0
                    } else {
                        null
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<PublishNewIntentParams?> {
            return arrayOfNulls<PublishNewIntentParams?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishNewIntentParams> = PublishNewIntentParamsCreator()
    }
}
