/*
 * Carries the shared text fields of a poem post's publish page across a Parcel. Its CREATOR gives
 * the base creator this constructor, so the fields are read back in the order that
 * BaseUgcPublishTextParams writes them.
 */
package com.bytedance.i18n.ugc.publish.params

import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.buzz.BuzzGroupPermission

/**
 * What the publish page of a text post on a picture (poem) opens with.
 */
class UgcPublishPoemParams(
    titleBean: UgcTitleBean? = null,
    permission: BuzzGroupPermission? = null,
    showKeyboard: Boolean? = null,
    publishRestrictBean: PublishRestrictBean? = null,
    guide: PublishPageGuide? = null,
    draftId: Long = -1L
) : BaseUgcPublishTextParams(titleBean, permission, showKeyboard, publishRestrictBean, guide, draftId) {
  /**
   * The re-edit params read their base fields through this creator too, so its read order must
   * stay matched with the base writeToParcel.
   */
  companion object CREATOR : BaseUgcPublishTextParams.TextParamsCreator<UgcPublishPoemParams>(::UgcPublishPoemParams) {
    override fun newArray(size: Int): Array<UgcPublishPoemParams?> {
      return arrayOfNulls(size)
    }
  }
}
