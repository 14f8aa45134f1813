package com.ss.android.article.pagenewark.boot

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the multi-like animation resource download that this task starts is not part of this
 * build.
 */
class MultiLikeResourceInitTask : InitTask() {
    override fun run() {
    }
}
