/*
 * Handles the step after simple picture editing and always ends at the UGC entrance; unlike the
 * other strategies, it uses no coroutine. On success it passes the edited media items and the
 * whole result in the Intent, tagged SIMPLE_IMAGE. On failure it opens the entrance with an empty
 * Intent.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.strategy

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.entrance.service.UgcEntranceService
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.AddMediaType
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 简单编辑到发帖页策略
 */
@ServiceImpl(NextStrategy::class)
class SimpleEditToPostEditStrategy : NextStrategy<SimplePictureEditResult> {
    override fun onNext(
        activity: FragmentActivity,
        result: NextStrategyResult<SimplePictureEditResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        if (result.isSuccess) {
            // Success with no data or no media items returns at once, so no screen opens.
            val data = result.data?.mediaItems ?: return
            ServiceLocator.get(UgcEntranceService::class.java).open(activity, Intent().apply {
                putExtra("add_media_type", AddMediaType.SIMPLE_IMAGE)
                // The items are copied into a new ArrayList because putParcelableArrayListExtra
                // needs that type.
                putParcelableArrayListExtra("media_item_list", ArrayList(data))
                // The whole result is attached too, so the receiver gets more than just the media
                // list.
                putExtra("edit_result_param", result.data)
            })
        } else {
            ServiceLocator.get(UgcEntranceService::class.java).open(activity, Intent())
        }
    }
}
