package com.bytedance.i18n.ugc.strategy.edit.simplepictureedit

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.velite.image.editor.ImageEditResult
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * After the lite image editor: its picture and music take the same step to the publish page as the
 * simple editor's.
 */
@ServiceBinding(NextStrategy::class)
class VELitePictureEditToPublishStrategy : NextStrategy<ImageEditResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<ImageEditResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) = SimplePictureEditToPublishStrategy().execute(
        activity,
        NextStrategyResult(result.resultCode, result.data?.let { SimplePictureEditResult(listOf(it.mediaItem), it.music) }),
        helper,
        passThroughBundle
    )
}
