/*
 * Implements the lite image editor service by building one explicit intent to the editor activity
 * and starting it from the caller's activity; all the editor gets travels in that intent's extras.
 */
package com.bytedance.i18n.ugc.velite.image.editor

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens the lite image [EditorActivity] on the params, with the next strategy and the pass-through bundle. */
@ServiceBinding(VeLiteImageEditService::class)
class VeLiteImageEditServiceImpl : VeLiteImageEditService {
    override fun edit(
        activity: FragmentActivity,
        params: ImageEditInputParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    ) {
        val intent = Intent(activity, EditorActivity::class.java).putExtra("params", params)
        // Both helpers write onto the same intent as the params, so they must run before
        // startActivity below or the page opens without them.
        StrategyBundleHelper.setStrategyClassName(intent, nextStrategy)
        PassThroughHelper.putBundle(intent, passThroughBundle)
        activity.startActivity(intent)
    }
}
