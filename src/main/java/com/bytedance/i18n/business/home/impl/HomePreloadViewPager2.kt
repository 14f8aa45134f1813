package com.bytedance.i18n.business.home.impl

import com.bytedance.lego.init.model.DelayInitTask

/**
 * Stand-in: the home pager view preload that this task starts is not part of this build.
 */
class HomePreloadViewPager2 : DelayInitTask() {
    override fun run() {
    }
}
