/*
 * A LinearLayout that inflates one of two progress layouts, chosen by the rebranding opt-in flag,
 * into itself. The single-argument constructor delegates to the three-argument one, so both
 * inflate. Panel visibility, alpha and detach events from the immersive container are all
 * forwarded to ViewUtils.
 */
package com.bytedance.i18n.android.feed.immersive.section.toolbar.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.ss.android.buzz.section.other.ImmersivePanelAware
import com.ss.android.buzz.section.other.ViewUtils
import world.social.group.video.share.R

class VerticalVideoSeekBarView : LinearLayout, ImmersivePanelAware {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The flag is read once at construction, so a view built earlier keeps its layout if the
        // flag changes later.
        inflate(context, if (FeedLaunchConfig.rebrandingOptIn) {
            R.layout.feed_vertical_immersive_progress_layout_rebranding
        } else {
            R.layout.feed_vertical_immersive_progress_layout
        }, this)
    }
    constructor(context: Context) : this(context, null, 0)

    override fun onDetachedFromWindow() {
        // ViewUtils is notified before the superclass finishes detaching the view.
        ViewUtils.onPanelDetached(this)
        super.onDetachedFromWindow()
    }

    override fun setImmersivePanelVisible(visible: Boolean) {
        ViewUtils.setPanelVisible(this, visible)
    }

    override fun setImmersivePanelAlpha(alpha: Float) {
        ViewUtils.setPanelAlpha(this, alpha)
    }
}
