// Stand-in for the lite video editor, an engine (renderer, EGL, encoders) that can't run here: it hands the picked video on unedited as the edit's result.
package com.bytedance.i18n.ugc.velite.video.editor

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(VeLiteEditor::class)
class VeLiteEditorImpl : VeLiteEditor {
    override fun requestVELiteVideoEditor(
        activity: FragmentActivity,
        params: VELiteVideoEditServiceInputParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    ) {
        val result = VEEditServiceResult(UgcEditVideoParams(veEffects = listOf(), veStateId = params.stateId))
        StrategyHolder.findNextStrategy<VEEditServiceResult>(nextStrategy)
            .execute(activity, NextStrategyResult(Activity.RESULT_OK, result), helper, passThroughBundle)
    }
}
