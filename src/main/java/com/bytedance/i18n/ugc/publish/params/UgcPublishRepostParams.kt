package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzGroupPermission

/**
 * What the publish page of a repost opens with: title, permissions, limits and guide; a
 * draft keeps its id.
 */
data class UgcPublishRepostParams(
    @SerializedName("title_bean")
    override val titleBean: UgcTitleBean? = null,
    @SerializedName("permission")
    override val permission: BuzzGroupPermission? = null,
    @SerializedName("show_keyboard")
    override val showKeyboard: Boolean? = null,
    @SerializedName("publish_limit_bean")
    override val publishRestrictBean: PublishRestrictBean? = null,
    @SerializedName("publish_page_guide")
    override val guide: PublishPageGuide? = null,
    @SerializedName("draft_id")
    override var draftId: Long = -1L
) : Parcelable,
    IUgcDraftParams,
    IUgcPublishParams {
  companion object CREATOR : Parcelable.Creator<UgcPublishRepostParams> {
    override fun createFromParcel(parcel: Parcel): UgcPublishRepostParams {
      return UgcPublishRepostParams(
          parcel.readParcelable(UgcPublishRepostParams::class.java.classLoader),
          parcel.readParcelable(UgcPublishRepostParams::class.java.classLoader),
          if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
          parcel.readParcelable(UgcPublishRepostParams::class.java.classLoader),
          parcel.readParcelable(UgcPublishRepostParams::class.java.classLoader),
          parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<UgcPublishRepostParams?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(titleBean, flags)
    parcel.writeParcelable(permission, flags)
    parcel.writeInt(showKeyboard?.let { 1 } ?: 0)
    showKeyboard?.let { parcel.writeInt(if (it) 1 else 0) }
    parcel.writeParcelable(publishRestrictBean, flags)
    parcel.writeParcelable(guide, flags)
    parcel.writeLong(draftId)
  }
}
