package com.bytedance.i18n.ugc.velite.image.editor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the lite image editor; the editor hands its result to the next strategy named.
 */
interface VeLiteImageEditService {
    fun edit(
        activity: FragmentActivity,
        params: ImageEditInputParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    )
}
