/*
 * Implements the lite video editor service by starting the velite effect video editor page, not a
 * page of this package, with one explicit intent whose extras hold everything it opens on.
 */
package com.bytedance.i18n.ugc.velite.video.editor

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens the velite effect video [EditorActivity] on the params, with the next strategy and the pass-through bundle. */
@ServiceBinding(VeLiteEditor::class)
class VeLiteEditorImpl : VeLiteEditor {
    override fun requestVELiteVideoEditor(
        activity: FragmentActivity,
        params: VELiteVideoEditServiceInputParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    ) {
        // The params go under "params"; the strategy name and pass-through bundle are added to
        // this same intent before it starts, so they arrive with it.
        val intent = Intent(activity, EditorActivity::class.java).putExtra("params", params)
        StrategyBundleHelper.setStrategyClassName(intent, nextStrategy)
        PassThroughHelper.putBundle(intent, passThroughBundle)
        activity.startActivity(intent)
    }
}
