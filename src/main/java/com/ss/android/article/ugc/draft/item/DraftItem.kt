package com.ss.android.article.ugc.draft.item

import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams

/**
 * One saved draft in the draft list: its trace, its row id in the draft store and the params that
 * reopen it in the editor. The binders read the params as [params] and the row id as [contentId].
 */
abstract class DraftItem(
    val traceParams: UgcTraceParams?,
    val draftId: Long?,
    val draftParams: IUgcDraftParams?
) {
    val params: IUgcDraftParams?
        get() = draftParams

    val contentId: Long?
        get() = draftId
}
