package com.bytedance.i18n.ugc.postedit.postedit.viewmodel

import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.IUgcProcedureParams
import com.ss.android.article.ugc.bean.UgcVEEffect

/**
 * The parameters that the post edit page was opened with, the draft that it came from, and the
 * editor effects chosen on the page: per picture id, for the video and for the template.
 */
class UgcPostEditParamsViewModel : ViewModel() {
    var params: IUgcProcedureParams? = null
    var draftParams: IUgcProcedureParams? = null
    var pictureEffectsMap: MutableMap<Long, List<UgcVEEffect>>? = null
    var videoEffects: List<UgcVEEffect>? = null
    var templateEffect: UgcVEEffect? = null

    val procedureParams: IUgcProcedureParams?
        get() = params

    fun getPostEditParams(): IUgcProcedureParams? = params

    fun setPostEditParams(postEditParams: IUgcProcedureParams?) {
        params = postEditParams
    }
}
