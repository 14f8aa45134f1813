package com.ss.android.article.ugc.service

/**
 * The editor's drafts, asked whether the draft that a publish task was made from is still there.
 */
interface UgcDraftService {
    suspend fun hasDraft(draftId: Long?): Boolean
}
