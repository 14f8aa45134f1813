package com.bytedance.i18n.ugc.publish.vote

import com.bytedance.i18n.ugc.publish.bean.PollContentBean

/**
 * poll model displayed in PollListAdapter
 */
open class PollItemModel(
    val pollBean: PollContentBean,
    val showDelete: Boolean,
    val index: Int
)
