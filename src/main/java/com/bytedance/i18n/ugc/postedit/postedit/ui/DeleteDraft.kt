/*
 * Deletes a draft by id via the draft service fetched from the service locator.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.article.ugc.draft.DraftService as DraftEntryService

internal fun deleteDraft(draftId: Long) {
    ServiceLocator.get(DraftEntryService::class.java).deleteDraft(draftId)
}
