/*
 * Holds rules for post titles, mapped from JSON by Gson through the SerializedName keys, and makes
 * them Parcelable so they can be passed between components. Every field is optional. In the
 * parcel, the nested title bean and each Boolean or Int are prefixed with a 1/0 presence int,
 * while the scene string is written as is. The creator must read in the same order that
 * writeToParcel writes.
 */
package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.UgcTitleBean

data class PublishRestrictBean(
    @SerializedName("initial_title")
    val initialTitle: UgcTitleBean? = null,

    @SerializedName("restrict_title_must_change")
    val restrictTitleMustChange: Boolean? = null,

    @SerializedName("min_post_title_length")
    val minPostTitleLength: Int? = null,

    @SerializedName("min_post_title_length_except_hashtag")
    val minPostTitleLengthExceptHashtag: Int? = null,

    @SerializedName("min_post_title_words_number")
    val minPostTitleWordsNumber: Int? = null,

    // check title size
    @SerializedName("restrict_min_post_title_size")
    val restrictMinPostTitleSize: Boolean? = null,

    // Restrictive scenario:
    // first_post_rewards:用户第一次发帖领奖励的场景
    @SerializedName("restrict_scene")
    val restrictScene: String? = null

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // For example, a present initial title with every other field null writes 1, then the
            // bean's fields, then five 0 markers, then the null scene string.
            if (initialTitle != null) {
                writeInt(1)
                initialTitle.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (restrictTitleMustChange != null) {
                writeInt(1)
                writeInt(if (restrictTitleMustChange) 1 else 0)
            } else {
                writeInt(0)
            }

            // The marker keeps null apart from 0, so an absent minimum length is not confused with
            // a minimum of 0.
            if (minPostTitleLength != null) {
                writeInt(1)
                writeInt(minPostTitleLength)
            } else {
                writeInt(0)
            }
            if (minPostTitleLengthExceptHashtag != null) {
                writeInt(1)
                writeInt(minPostTitleLengthExceptHashtag)
            } else {
                writeInt(0)
            }
            if (minPostTitleWordsNumber != null) {
                writeInt(1)
                writeInt(minPostTitleWordsNumber)
            } else {
                writeInt(0)
            }
            if (restrictMinPostTitleSize != null) {
                writeInt(1)
                writeInt(if (restrictMinPostTitleSize) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(restrictScene)
        }
    }

    class PublishRestrictBeanCreator : Parcelable.Creator<PublishRestrictBean> {
        override fun createFromParcel(parcel: Parcel): PublishRestrictBean = parcel.run {
            PublishRestrictBean(
                initialTitle = if (readInt() != 0) {
                    UgcTitleBean.CREATOR.createFromParcel(this)
                } else {
                    null
                },
                restrictTitleMustChange = if (readInt() != 0) readInt() != 0 else null,
                minPostTitleLength = if (readInt() != 0) readInt() else null,
                minPostTitleLengthExceptHashtag = if (readInt() != 0) readInt() else null,
                minPostTitleWordsNumber = if (readInt() != 0) readInt() else null,
                restrictMinPostTitleSize = if (readInt() != 0) readInt() != 0 else null,
                restrictScene = readString()
            )
        }

        override fun newArray(size: Int): Array<PublishRestrictBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Matches the restrictScene value for the first-post reward case, so callers can compare
         * against it instead of a literal.
         */
        const val RESTRICT_SCENE_FIRST_POST_REWARDS = "first_post_rewards"

        @JvmField
        val CREATOR: Parcelable.Creator<PublishRestrictBean> = PublishRestrictBeanCreator()
    }
}
