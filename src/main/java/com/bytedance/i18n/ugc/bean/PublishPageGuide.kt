/*
 * Describes one guide shown on the publish page and flattens it to a Parcel as four strings and
 * one int in a fixed order, which the creator reads back by position.
 */
package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

data class PublishPageGuide(
    val key: String,
    val aimScene: AimScene = AimScene.TOPIC,
    val title: String = AppContextHolder.getInstance().getContext().getString(R.string.bjt),
    val showTimes: Int = 5,
    val strategy: GuideStrategy = GuideStrategy.FIRST_MASK_THEN_TIPS
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(key)
            // Enums travel by name, so renaming an AimScene or GuideStrategy constant makes
            // valueOf throw IllegalArgumentException when it reads a name written before the
            // rename.
            writeString(aimScene.name)
            writeString(title)
            writeInt(showTimes)
            writeString(strategy.name)
        }
    }

    class PublishPageGuideCreator : Parcelable.Creator<PublishPageGuide> {
        override fun createFromParcel(src: Parcel): PublishPageGuide = src.run {
            PublishPageGuide(
                readString(),
                AimScene.valueOf(readString()),
                readString(),
                readInt(),
                GuideStrategy.valueOf(readString())
            )
        }

        override fun newArray(size: Int): Array<PublishPageGuide?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishPageGuide> = PublishPageGuideCreator()
    }
}
