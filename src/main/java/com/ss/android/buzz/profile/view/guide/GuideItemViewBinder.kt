/*
 * Binds each NewbieGuideTask in a multitype list to a ProfileGuideItemVH and hands the task to the
 * holder's bindTask. The fragment manager and the two callbacks from the constructor go unchanged
 * into every holder it creates, so the holder decides how to use them. The layout is picked when
 * each holder is created.
 */
package com.ss.android.buzz.profile.view.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.data.NewbieGuideTask
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * @Description 引导编辑profile视图
 */
class GuideItemViewBinder constructor(
    private val fragmentManager: FragmentManager,
    private val removeFunction: (Int, Int) -> Unit,
    private val getEventParamHelper: () -> EventParamHelper?
) : ItemViewBinder<NewbieGuideTask, ProfileGuideItemVH>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProfileGuideItemVH {
        // The rebranding flag is read each time a holder is created, so a change to it only
        // affects holders created afterwards, not ones already in use.
        val it = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()
        return ProfileGuideItemVH(
            inflater.inflate(
                if (it) R.layout.profile_rebranding_guide_item_view else R.layout.profile_layout_profile_guide_item_view,
                parent,
                false
            ),
            fragmentManager,
            removeFunction,
            getEventParamHelper
        )
    }

    override fun onBindViewHolder(holder: ProfileGuideItemVH, item: NewbieGuideTask) {
        // All per-item work is delegated to the holder, so rebinding a recycled holder just passes
        // it the new task.
        holder.bindTask(item)
    }
}
