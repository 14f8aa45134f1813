/*
 * Inflates the feed action-bar section, choosing one of two five-item layouts by UI language, and
 * registers itself for view reuse. When it is attached to a window, it may preload itself and then
 * runs the normal View attach step.
 */
package com.ss.android.buzz.section.interactionbar.service

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import world.social.group.video.share.R

class BuzzFeedActionBarSectionGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {
    init {
        LinearLayout.inflate(context, getLayoutId(), this)
        ViewReuseHelper.register(this, context)
    }

    private fun isPortuguese(): Boolean {
        // Only an exact tag of pt, in any case, counts; a tag with a region part does not match.
        return LanguageManager.getLanguageTag().toLowerCase() == "pt"
    }

    private fun getLayoutId(): Int {
        val isPortugues = isPortuguese()
        return if (isPortugues) {
            // RebrandingHelper picks between the plain and the rebranding variant of each layout.
            RebrandingHelper.select(R.layout.feed_buzz_actionbar_section_group_5items_br, R.layout.feed_buzz_rebranding_actionbar_section_group_5items_br)
        } else {
            RebrandingHelper.select(R.layout.feed_buzz_actionbar_section_group_5items_id, R.layout.feed_buzz_rebranding_actionbar_section_group_5items_id)
        }
    }

    private fun attachPreload(view: BuzzFeedActionBarSectionGroupView) {
        if (!TempSettings.getInstance().isPreloadDisabled) {
            FeedPreloadHelper.preloadView(view)
        }
        // onAttachedToWindow does not call super itself, so this call is what runs View's own
        // attach handling; it runs after any preload.
        view.superOnAttachedToWindow()
    }

    fun superOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        attachPreload(this)
    }
}
