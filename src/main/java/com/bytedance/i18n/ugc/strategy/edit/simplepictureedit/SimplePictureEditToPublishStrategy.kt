/*
 * Takes the picture editor's result. When the edit succeeded, it opens the publish page with the
 * edited pictures and their music, plus the title, permission, restriction and guide entries
 * carried in the pass-through bundle; otherwise it finishes the activity. The class is open, and
 * the lite image editor's step wraps its own result and calls this one.
 */
package com.bytedance.i18n.ugc.strategy.edit.simplepictureedit

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * After the picture editor: the edited pictures and their music go to the publish page; a
 * cancelled edit closes the editor.
 */
@ServiceBinding(NextStrategy::class)
open class SimplePictureEditToPublishStrategy : NextStrategy<SimplePictureEditResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<SimplePictureEditResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        val data = result.data
        val traceParams = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.traceParams())
        // Any one of these ends the flow: a result code other than RESULT_OK (a cancel gives
        // RESULT_CANCELED), no result, or no trace params in the bundle to hand to publish.
        if (!result.isSuccess || data == null || traceParams == null) {
            activity.finish()
            return
        }
        // Each edited media item is wrapped in an EffectMediaItem, in the same order, and the
        // pass-through bundle goes on unchanged.
        ClassRegistry.require(PublishParamsService::class.java, 420, 2).publish(
            activity,
            traceParams,
            UgcPublishPicturesParams(
                BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.titleBean()),
                BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.groupPermission()),
                publishRestrictBean = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.restrictBean()),
                guide = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.pageGuide()),
                effectMediaItems = data.mediaItems.map { EffectMediaItem(it) },
                music = data.music
            ),
            passThroughBundle,
            helper
        )
    }
}
