package com.bytedance.i18n.ugc.publish.params

import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic

/**
 * What the publish page of a pictures post opens with: title, permissions, limits, guide,
 * media and music; a draft keeps its id.
 */
class UgcPublishPicturesParams(
    titleBean: UgcTitleBean? = null,
    permission: BuzzGroupPermission? = null,
    showKeyboard: Boolean? = null,
    publishRestrictBean: PublishRestrictBean? = null,
    guide: PublishPageGuide? = null,
    effectMediaItems: List<EffectMediaItem> = emptyList(),
    music: BuzzMusic? = null,
    draftId: Long = -1L
) : BaseUgcPublishMediaParams(titleBean, permission, showKeyboard, publishRestrictBean, guide, effectMediaItems, music, draftId) {
  companion object CREATOR : BaseUgcPublishMediaParams.MediaParamsCreator<UgcPublishPicturesParams>(::UgcPublishPicturesParams) {
    override fun newArray(size: Int): Array<UgcPublishPicturesParams?> {
      return arrayOfNulls(size)
    }
  }
}
