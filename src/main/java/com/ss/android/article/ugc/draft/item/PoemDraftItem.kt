package com.ss.android.article.ugc.draft.item

import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.draft.model.TextDraftItem

/**
 * A text post (poem) draft; it shows as a text draft.
 */
class PoemDraftItem(traceParams: UgcTraceParams?, draftId: Long?, draftParams: IUgcDraftParams?) :
    TextDraftItem(traceParams, draftId, draftParams)
