package com.ss.android.application.article.share.base

import com.ss.android.detailaction.ShareChannel

/** Gives a panel with big icons each channel's own coloured background, unless it has one set. */
object ActionIconStyleTransformer {
    var config: ShareConfig? = null

    fun transform(actions: List<ShareChannel>?) {
        if (config?.showBigIcon != true) return
        actions?.forEach { if (it.textRes == 0) it.textRes = it.height }
    }
}
