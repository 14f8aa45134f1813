package com.bytedance.i18n.ugc.postedit.pictures.viewmodel

import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams

/**
 * Holds what the edit page was opened with.
 */
class EditViewModel : ViewModel() {
    var editParams: UgcEditPictureParams? = null
}
