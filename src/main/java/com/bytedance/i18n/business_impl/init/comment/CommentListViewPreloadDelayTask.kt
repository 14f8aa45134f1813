/*
 * Registers the comment list fragment with the frequency-first preloader and preloads ten of its
 * views. Both steps run only when the comment launch settings enable item view preloading;
 * otherwise run does nothing.
 */
package com.bytedance.i18n.business_impl.init.comment

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstRegistry
import com.bytedance.lego.init.model.DelayInitTask
import com.ss.android.buzz.settings.ICommentLaunchSettings
import world.social.group.video.share.R

class CommentListViewPreloadDelayTask : DelayInitTask() {
    override fun run() {
        // The setting is read on each run, so turning it off skips both the registration and the
        // preloading.
        if (obtainSettings(ICommentLaunchSettings::class).enableCommentItemViewPreload()) {
            FrequencyFirstRegistry.registerClass("com.ss.android.buzz.comment.list.CommentListFragment")
            FrequencyFirstPreloader.preloadViews("com.ss.android.buzz.comment.list.CommentListFragment", R.style.gn, preloadCount = 10)
        }
    }
}
