/*
 * Warning overlay for immersive video: it inflates one of two layouts depending on a launch flag
 * and shows a caller-supplied message. It passes panel visibility, alpha and detach events to the
 * shared ViewUtils helpers, so it is handled like the other immersive panels.
 */
package com.ss.android.buzz.immersive.Layer.components

public class VideoWarningView @JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr), com.ss.android.buzz.section.other.ImmersivePanelAware {
    init {
        // Inflating with this view as the root adds the layout's children directly under this
        // ConstraintLayout. Both layouts need an immersive_warning_text view, because
        // setWarningText looks it up on every call.
        android.view.View.inflate(context, if (com.bytedance.i18n.android.feed.settings.FeedLaunchConfig.rebrandingConfigFlagB) world.social.group.video.share.R.layout.feed_video_warning_view_rebranding else world.social.group.video.share.R.layout.feed_video_warning_view, this)
    }
    
    public override fun onDetachedFromWindow() {
        com.ss.android.buzz.section.other.ViewUtils.onPanelDetached(this)
        super.onDetachedFromWindow()
    }
    
    override fun setImmersivePanelVisible(visible: Boolean) {
        com.ss.android.buzz.section.other.ViewUtils.setPanelVisible(this, visible)
    }
    
    override fun setImmersivePanelAlpha(alpha: Float) {
        com.ss.android.buzz.section.other.ViewUtils.setPanelAlpha(this, alpha)
    }
    
    public fun setWarningText(text: String) {
        val warningText = findViewById<com.ss.android.uilib.base.SSTextView>(world.social.group.video.share.R.id.immersive_warning_text)
        warningText.text = text
    }
}
