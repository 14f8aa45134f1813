/*
 * A linear layout that hosts the image card and tracks impressions through its superclass.
 * Construction binds the view to its context for ViewReuseHelper. When attached, the view asks
 * FeedPreloadHelper to preload only if the launch optimization config is off.
 */
package com.ss.android.buzz.card.imagecardv2.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper

class BuzzImageCardViewV2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ImpressionLinearLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView,
        ImageCardViewV2Contract {

    init {
        ViewReuseHelper.bindContext(this, context)
    }

    override fun onAttachedToWindow() {
        if (!TempSettings.launchOptConfig.isEnabled()) {
            // This runs before super.onAttachedToWindow, so preloading precedes the base class's
            // attach handling.
            FeedPreloadHelper.preload(this)
        }
        super.onAttachedToWindow()
    }
}
