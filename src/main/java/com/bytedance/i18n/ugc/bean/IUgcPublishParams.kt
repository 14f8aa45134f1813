package com.bytedance.i18n.ugc.bean

import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.buzz.BuzzGroupPermission

/**
 * What the publish page opens with: the title, who may see the post, whether the keyboard shows,
 * the limits of the post and the page's guide.
 */
interface IUgcPublishParams : Parcelable {
    val titleBean: UgcTitleBean?
    val permission: BuzzGroupPermission?
    val showKeyboard: Boolean?
    val publishRestrictBean: PublishRestrictBean?
    val guide: PublishPageGuide?
}
