/*
 * Implements MvPreviewLauncher's MV preview entry with an empty body, so every call returns
 * without using any of its arguments and without starting any screen.
 */
package com.bytedance.i18n.ugc.ve.mv.preview

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper

class DefaultMvPreviewOpener : MvPreviewOpener {
    // No-op default implementation.
    override fun openMvPreview(
        mvId: String,
        mvName: String,
        mvExtraString: String,
        urlPrefix: String,
        activity: FragmentActivity,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    ) {
    }
}
