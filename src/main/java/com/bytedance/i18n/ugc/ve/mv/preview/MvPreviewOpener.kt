package com.bytedance.i18n.ugc.ve.mv.preview

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the preview page of an MV, which hands on to nextStrategyName.
 */
interface MvPreviewOpener {
    fun openMvPreview(
        mvId: String,
        mvName: String,
        mvExtraString: String,
        urlPrefix: String,
        activity: FragmentActivity,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    )
}
