package com.ss.android.article.ugc.draft

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.draft.UgcDraftToPostParams

/**
 * The draft list page's drafts, as the draft store holds them for the current user.
 */
class DraftListViewModel : ViewModel() {
    private val drafts = DraftListSource().observeDrafts()

    fun drafts(): LiveData<List<UgcDraftToPostParams>> = drafts
}
