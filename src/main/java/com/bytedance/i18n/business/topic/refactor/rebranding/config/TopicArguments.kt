/*
 * A Parcelable holder of the topic page layout style and an optional innerForumType, written and
 * read as a fixed sequence of ints.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.config

import android.os.Parcel
import android.os.Parcelable

data class TopicArguments(
    val layoutStyle: Int = NORMAL_LAYOUT_STYLE,
    val innerForumType: Int? = null
) : Parcelable {
  companion object {
    /**
     * 普通样式
     */
    const val NORMAL_LAYOUT_STYLE = 0

    /**
     * 半屏样式
     */
    const val HALF_LAYOUT_STYLE = 1

    @JvmField
    val CREATOR: Parcelable.Creator<TopicArguments> = object : Parcelable.Creator<TopicArguments> {
      override fun createFromParcel(parcel: Parcel): TopicArguments {
        val layoutStyle: Int = parcel.readInt()
        // A flag int marks whether innerForumType follows, and any non-zero flag reads one more
        // int, so reads must stay in the same order as writeToParcel.
        val innerForumType: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
        return TopicArguments(layoutStyle = layoutStyle,
            innerForumType = innerForumType)
      }

      override fun newArray(size: Int): Array<TopicArguments?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes layoutStyle, then either 1 and the value, or just 0 when innerForumType is null. For
   * example, style 1 with type 3 gives [1, 1, 3], and style 0 with null gives [0, 0].
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      writeInt(layoutStyle)
      if (innerForumType != null) {
        writeInt(1)
        writeInt(innerForumType)
      } else {
        writeInt(0)
      }
    }
  }
}
