package com.bytedance.i18n.ugc.entrance.impl.guide

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the posting guide tip that this task starts is not part of this build.
 */
class GuideTipInitTask : BaseInitTask() {
    override fun run() {
    }
}
