/*
 * Opens the VE editor for a template post and applies its result to the media section fragment.
 * invoke builds UgcEditMVParams from the template params, music and state id, tags the event
 * params with the entering page, then suspends until startEditAsync completes. On success it marks
 * the params view model as edited and passes the VEEditServiceResult to applyTemplateEditResult; a
 * failed result leaves the fragment unchanged.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.veedit.service.VEEditService
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.ss.android.article.ugc.bean.UgcPostEditTemplateParams
import com.ss.android.article.ugc.bean.edit.IUgcEditParams
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.bytedance.i18n.service.ServiceLocator

class OnClickEditItemLambda(private val stateId: Long,
                            private val fragment: UgcEditMediaSectionFragment,
                            private val activity: FragmentActivity,
                            private val params: UgcPostEditTemplateParams,
                            private val music: BuzzMusic,
                            private val helper: EventParamHelper) {
    suspend operator fun invoke() {
        val veService = ServiceLocator.get(VEEditService::class.java)
        // The media list starts empty; the pick bounds and the cover details come from the
        // template params.
        val editMvParams: IUgcEditParams = UgcEditMVParams(
                music,
                emptyList(),
                params.videoCoverTime,
                mvMusic = params.mvMusic,
                stateId = stateId,
                maxPickNum = params.maxCount,
                minPickNum = params.minCount,
                templateCoverUrl = params.templateCoverUrl,
                templateImageResetInfo = params.templateImageResetInfo
        )
        // The helper is changed in place, so this key stays set on it after the call.
        helper.putParam("enter_page", "edit_page")
        val result: NextStrategyResult<VEEditServiceResult> =
                veService.startEditAsync(activity, editMvParams, helper, PassThroughHelper.from(fragment)).await()
        if (result.isSuccess()) {
            // A success with no data throws to the caller of invoke, and the edited flag is not
            // set.
            val data = result.getData() ?: throw IllegalStateException()
            UgcEditMediaSectionFragment.getParamsViewModel(fragment).setEdited(true)
            fragment.applyTemplateEditResult(data)
        }
    }
}
