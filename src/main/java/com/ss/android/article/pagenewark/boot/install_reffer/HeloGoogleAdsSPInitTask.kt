package com.ss.android.article.pagenewark.boot.install_reffer

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the Google Ads SDK that this task starts is not part of this build.
 */
class HeloGoogleAdsSPInitTask : InitTask() {
    override fun run() {
    }
}
