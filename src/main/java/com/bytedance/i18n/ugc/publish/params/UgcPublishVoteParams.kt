/*
 * Holds the settings for publishing a poll and parcels them. The shared fields go through
 * writeParcelable. The poll content and config are written inline behind a presence flag and are
 * read back through their CREATORs directly, so no class name is stored for them. Reader and
 * writer must keep the same field order.
 */
package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzGroupPermission

data class UgcPublishVoteParams(
    @SerializedName("vote_content")
    val voteContent: List<PollContentBean>? = null,
    @SerializedName("vote_config")
    val voteConfig: PollConfigBean? = null,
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
  /**
   * Reads in the writer's order: the content flag, count and items, then the config flag and body,
   * then the shared fields, with draftId last.
   */
  companion object CREATOR : Parcelable.Creator<UgcPublishVoteParams> {
    override fun createFromParcel(parcel: Parcel): UgcPublishVoteParams {
      return UgcPublishVoteParams(
          parcel.readInt().takeIf { it != 0 }?.run { MutableList(parcel.readInt()) { PollContentBean.CREATOR.createFromParcel(parcel) } },
          parcel.readInt().takeIf { it != 0 }?.let { PollConfigBean.CREATOR.createFromParcel(parcel) },
          parcel.readParcelable(UgcPublishVoteParams::class.java.classLoader),
          parcel.readParcelable(UgcPublishVoteParams::class.java.classLoader),
          if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
          parcel.readParcelable(UgcPublishVoteParams::class.java.classLoader),
          parcel.readParcelable(UgcPublishVoteParams::class.java.classLoader),
          parcel.readLong()
      )
    }

    /**
     * Supplies the array Android needs when unparcelling arrays of this type; every slot starts as
     * null.
     */
    override fun newArray(size: Int): Array<UgcPublishVoteParams?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * 0 means the parcel holds no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A null list writes only 0. A non-null list writes 1, then its size, then each item, so an
    // empty list (1, 0) reads back as empty rather than null.
    parcel.writeInt(voteContent?.let { 1 } ?: 0)
    voteContent?.let { list ->
      parcel.writeInt(list.size)
      list.forEach {
        // Items are written with flags 0 and no class name, which matches the direct
        // PollContentBean.CREATOR read.
        it.writeToParcel(parcel, 0)
      }
    }
    // Uses the same presence scheme as the list: 0 alone for null, otherwise 1 followed by the
    // bean's own fields.
    parcel.writeInt(voteConfig?.let { 1 } ?: 0)
    voteConfig?.writeToParcel(parcel, 0)
    parcel.writeParcelable(titleBean, flags)
    parcel.writeParcelable(permission, flags)
    // Same encoding as the video params: null gives 0, true gives 1,1 and false gives 1,0.
    showKeyboard?.also { parcel.writeInt(1) }
    parcel.writeInt(showKeyboard?.let { if (it) 1 else 0 } ?: 0)
    parcel.writeParcelable(publishRestrictBean, flags)
    parcel.writeParcelable(guide, flags)
    // Must stay the final value written, because createFromParcel reads the long last.
    parcel.writeLong(draftId)
  }
}
