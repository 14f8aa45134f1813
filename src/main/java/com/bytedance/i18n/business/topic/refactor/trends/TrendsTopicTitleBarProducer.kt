/*
 * A zero-argument function that returns the trends detail title bar view. Each invoke asks
 * ViewPreloader.obtainLayoutView for that layout, with the given activity as context.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import kotlin.jvm.internal.Lambda
import world.social.group.video.share.R

class TrendsTopicTitleBarProducer(val activity: FragmentActivity) : Lambda<View>(0),
    Function0<View> {

    override fun invoke(): View {
        return ViewPreloader.obtainLayoutView(
            activity,
            R.layout.trendstopic_vs_trends_detail_title_bar
        )
    }
}
