package com.ss.android.buzz.viewpreload

import com.bytedance.lego.init.model.DelayInitTask

/**
 * Stand-in: the related topic section view preload that this task starts is not part of this
 * build.
 */
class RelatedTopicSectionViewPreloadDelayTask : DelayInitTask() {
    override fun run() {
    }
}
