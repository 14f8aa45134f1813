package com.bytedance.i18n.ugc.publish.vote.image

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.PollItemModel

/**
 * The row after the image options that adds one more; it holds no option of its own.
 */
object AddImagePollItem : PollItemModel(PollContentBean("", null), false, -1)
