/*
 * Forwards each of the five DraftService calls unchanged to the DraftServiceImpl singleton. The
 * ServiceBinding annotation binds this class to the DraftService interface, so callers reach the
 * singleton through the delegate.
 */
package com.ss.android.article.ugc.draft

import android.content.Context
import androidx.lifecycle.LiveData
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams

@ServiceBinding(service = DraftService::class)
class DraftServiceDelegate : DraftService {

    /**
     * Holds the object itself, not a copy, so all delegate instances share its state.
     */
    val service = DraftServiceImpl

    override fun getDraftCount() = service.getDraftCount()

    override fun openDraftBox(context: Context, publishType: String?) {
        service.openDraftBox(context, publishType)
    }

    override fun saveDraft(paramsPostTo: UgcPostToDraftParams) {
        service.saveDraft(paramsPostTo)
    }

    override fun deleteDraft(id: Long) {
        service.deleteDraft(id)
    }

    override fun observeDraftCount(): LiveData<Int>? {
        return service.observeDraftCount()
    }
}
