package com.bytedance.i18n.ugc.simpleedit.service

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the simple picture editor on the pictures given; the editor hands its
 * [SimplePictureEditResult] to the next strategy named.
 */
interface SimpleEditService {
    fun edit(
        activity: FragmentActivity,
        params: UgcEditPictureParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    )
}
