package com.ss.android.article.ugc.draft.item

import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams

/**
 * An auto MV draft.
 */
class MvDraftItem(traceParams: UgcTraceParams?, draftId: Long?, draftParams: IUgcDraftParams?) :
    DraftItem(traceParams, draftId, draftParams)
