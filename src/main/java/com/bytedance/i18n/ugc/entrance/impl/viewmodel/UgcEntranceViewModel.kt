package com.bytedance.i18n.ugc.entrance.impl.viewmodel

import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.UgcTraceParams
import world.social.group.video.share.R

/**
 * The entrance page's state: the trace of this posting flow and the tabs it offers.
 */
class UgcEntranceViewModel : ViewModel() {
    enum class EntryItem(val titleResId: Int) {
        IMAGE(R.string.ugc_entrance_tab_image),
        VIDEO(R.string.ugc_entrance_tab_video),
        GALLERY(R.string.ugc_entrance_tab_gallery),
        WORD(R.string.ugc_entrance_tab_word),
        VOTE(R.string.ugc_entrance_tab_vote),
        TEMPLATE(R.string.ugc_entrance_tab_template),
        STYLE(R.string.ugc_entrance_tab_style),
        MV(R.string.ugc_entrance_tab_mv)
    }

    private var trace: UgcTraceParams? = null

    val traceParams: UgcTraceParams
        get() = trace ?: throw IllegalStateException("no trace params")

    /** The tabs the entrance shows, in order: picking pictures and writing text. */
    val tabItems: List<EntryItem> = listOf(EntryItem.IMAGE, EntryItem.WORD)

    fun setTraceParams(params: UgcTraceParams) {
        trace = params
    }
}
