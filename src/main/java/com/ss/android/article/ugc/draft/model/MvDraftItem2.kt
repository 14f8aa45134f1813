package com.ss.android.article.ugc.draft.model

import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.draft.item.DraftItem

/**
 * A template video draft.
 */
class MvDraftItem2(traceParams: UgcTraceParams?, draftId: Long?, draftParams: IUgcDraftParams?) :
    DraftItem(traceParams, draftId, draftParams)
