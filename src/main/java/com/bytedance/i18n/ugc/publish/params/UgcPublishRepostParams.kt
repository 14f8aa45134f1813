package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.buzz.BuzzGroupPermission

/**
 * What the publish page of a repost opens with.
 */
class UgcPublishRepostParams(
    titleBean: UgcTitleBean? = null,
    permission: BuzzGroupPermission? = null,
    showKeyboard: Boolean? = null,
    publishRestrictBean: PublishRestrictBean? = null,
    guide: PublishPageGuide? = null,
    draftId: Long = -1L
) : BaseUgcPublishTextParams(titleBean, permission, showKeyboard, publishRestrictBean, guide, draftId) {
  /** The post that this repost quotes, once the repost flow names it: its root's id and title, and the id of the post it quotes (parcelled after the base fields). */
  var repostInfo: RepostInfo = RepostInfo()

  class RepostInfo(val groupId: Long = 0L, val title: String = "", val parentGid: Long = groupId)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    super.writeToParcel(parcel, flags)
    parcel.writeLong(repostInfo.groupId)
    parcel.writeString(repostInfo.title)
    parcel.writeLong(repostInfo.parentGid)
  }

  companion object CREATOR : BaseUgcPublishTextParams.TextParamsCreator<UgcPublishRepostParams>(::UgcPublishRepostParams) {
    override fun createFromParcel(parcel: Parcel): UgcPublishRepostParams =
        super.createFromParcel(parcel).apply { repostInfo = RepostInfo(parcel.readLong(), parcel.readString() ?: "", parcel.readLong()) }

    override fun newArray(size: Int): Array<UgcPublishRepostParams?> {
      return arrayOfNulls(size)
    }
  }
}
