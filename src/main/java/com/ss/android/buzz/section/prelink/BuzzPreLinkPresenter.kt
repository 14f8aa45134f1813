package com.ss.android.buzz.section.prelink

import com.bytedance.i18n.router.openUrlSimple
import com.ss.android.framework.statistic.params.EventParamHelper

/** Fills a BuzzPreLinkCardView with a link preview; a click on the card opens the link. */
class BuzzPreLinkPresenter(
    private val view: BuzzPreLinkCardView,
    private val eventParamHelper: EventParamHelper
) {
    /** Readies the card for the next preview: what an earlier bind left goes. */
    fun bindView() {
        view.clear()
    }

    fun bindData(data: PreLinkData) {
        val info = data.linkPreViewInfo
        view.bind(info.title, info.domain)
        view.setOnClickListener { info.url?.openUrlSimple() }
    }

    fun bind(data: PreLinkData) = bindData(data)

    fun unbind() {
        view.clear()
    }
}
