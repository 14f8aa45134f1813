package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.postedit.postedit.bean.UgcPostEditLinkPreviewItem
import com.ss.android.article.ugc.bean.IUgcArticleParams
import com.ss.android.article.ugc.bean.IUgcProcedureParams

/**
 * The title section's state, shared by the sections of the post edit page: the typed title and
 * the preview of the link in it.
 */
class TitleViewModel : ViewModel() {
    val titleLiveData = MutableLiveData<TitleState>()
    val linkPreviewLive = MutableLiveData<UgcPostEditLinkPreviewItem>()

    fun clearLinkPreview() {
        linkPreviewLive.value = null
    }

    companion object {
        /**
         * The title that the page opens with: the article's own title and spans where the params
         * carry them, else an empty one.
         */
        @JvmStatic
        fun createInitialTitle(context: Context, params: IUgcProcedureParams): TitleState {
            val article = params as? IUgcArticleParams
            return TitleState(article?.title ?: "", article?.richSpans.orEmpty().toMutableList())
        }
    }
}
