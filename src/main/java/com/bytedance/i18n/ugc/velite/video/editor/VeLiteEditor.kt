package com.bytedance.i18n.ugc.velite.video.editor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the lite video editor; the editor hands its result to the next strategy named.
 */
interface VeLiteEditor {
    fun requestVELiteVideoEditor(
        activity: FragmentActivity,
        params: VELiteVideoEditServiceInputParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    )
}
