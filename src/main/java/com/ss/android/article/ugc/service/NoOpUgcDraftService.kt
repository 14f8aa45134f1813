package com.ss.android.article.ugc.service

import com.bytedance.i18n.di.ServiceBinding

/**
 * Stand-in for the video editor's draft store: the editor engine is not rebuilt here, so no
 * editor draft exists and a publish task never finds the draft it was made from.
 */
@ServiceBinding(UgcDraftService::class)
class NoOpUgcDraftService : UgcDraftService {
    override suspend fun hasDraft(draftId: Long?): Boolean = false
}
