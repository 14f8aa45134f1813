package com.bytedance.i18n.ugc.publish.vote.item

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.PollItemModel

/**
 * The row after the text options that adds one more; it holds no option of its own.
 */
object PollContentItem : PollItemModel(PollContentBean("", null), false, -1)
