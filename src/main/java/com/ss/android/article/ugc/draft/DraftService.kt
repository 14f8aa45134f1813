package com.ss.android.article.ugc.draft

import android.content.Context
import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams

interface DraftService {

    /**
     * Draft box count.
     */
    fun getDraftCount(): Int

    /**
     * Open Draft box.
     * @param publishType The publish type where draft box is entered.
     */
    fun openDraftBox(context: Context, publishType: String?)

    /**
     * Save draft to database with ugc publish params.
     */
    fun saveDraft(paramsPostTo: UgcPostToDraftParams)

    /**
     * Delete draft from database.
     */
    fun deleteDraft(id: Long)

    /**
     * The draft count is mapped from draft list size.
     * If the list size is changed, the live data will observe the change
     * so draft count is updated.
     */
    fun observeDraftCount(): LiveData<Int>?

    class EmptyDraftService: DraftService {

        // No-op fallback: it always reports zero drafts, and the save, delete and open calls do
        // nothing.
        override fun getDraftCount(): Int {
            return 0
        }

        override fun openDraftBox(context: Context, publishType: String?) {
        }

        override fun saveDraft(paramsPostTo: UgcPostToDraftParams) {
        }

        override fun deleteDraft(id: Long) {
        }
        // Callers of observeDraftCount must handle null, because this fallback never provides a
        // LiveData.
        override fun observeDraftCount(): LiveData<Int>? {
            return null
        }
    }

}
