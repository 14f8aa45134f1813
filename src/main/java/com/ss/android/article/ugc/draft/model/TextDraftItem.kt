package com.ss.android.article.ugc.draft.model

import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.draft.item.DraftItem

/**
 * A text draft.
 */
open class TextDraftItem(traceParams: UgcTraceParams?, draftId: Long?, draftParams: IUgcDraftParams?) :
    DraftItem(traceParams, draftId, draftParams)
