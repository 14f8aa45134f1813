package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the multi-like animation resource download that this task starts is not part of this
 * build.
 */
class MultiLikeResourceFeedShowTask : BaseInitTask() {
    override fun run() {
    }
}
