/*
 * Opens the auto-MV edit flow for one media item: it builds edit params from the item's effects,
 * the given music and an editor state id, and retags the pass-through trace params with the
 * VE_AUTO_MV type. It then awaits the edit service and hands a successful result to onEditResult.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.veedit.service.EditServiceStrategy
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.edit.UgcEditAutoMvParams
import com.ss.android.article.ugc.bean.extras.get
import com.ss.android.article.ugc.bean.extras.put
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper

public suspend fun TextShareTransformer.launchAutoMvEdit(
    stateId: Long,
    effectMediaItem: EffectMediaItem,
    music: BuzzMusic,
    activity: FragmentActivity,
    helper: EventParamHelper
) {
    val requestPB = UgcEditAutoMvParams(
        buzzMusic = music,
        effectIdentities = effectMediaItem.effects,
        veStateId = stateId
    )
    // The trace params are copied with the new type and written back into the pass-through bundle
    // before the service call, so the bundle passed to executeAsync carries VE_AUTO_MV. If no
    // trace params are stored, the bundle is left as it was.
    val traceParams = getPassThroughBundle().get<UgcTraceParams>(UgcBundleKeys.traceParams)
        ?.copy(ugcType = UgcType.VE_AUTO_MV)
    traceParams?.let { getPassThroughBundle().put(UgcBundleKeys.traceParams, it) }
    val editService = ClassRegistry.requireComponent<EditServiceStrategy>()
    helper.enterPage("enter_page","edit_page")
    val veServiceResult =
        editService.executeAsync(
            activity,
            requestPB,
            helper,
            getPassThroughBundle()
        ).await()

    // A failed result is ignored. A successful result with null data throws IllegalStateException.
    if (veServiceResult.isSuccess) {
        val editResult = veServiceResult.data as VEEditServiceResult?
            ?: throw IllegalStateException()
        onEditResult(effectMediaItem, editResult)
    }
}
