package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the AI crop cache clean-up that this task starts is not part of this build.
 */
class AiCropCacheClearIdleTask : BaseInitTask() {
    override fun run() {
    }
}
