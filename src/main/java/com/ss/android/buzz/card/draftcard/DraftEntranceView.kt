/*
 * Draft entrance layout that registers itself with the view-reuse helper when constructed and
 * forwards clicks to a supplied lambda. Attaching to a window goes through the companion hook,
 * which runs the feed preload callback only while the launch-opt config is not enabled and then
 * performs the normal ConstraintLayout attach.
 */
package com.ss.android.buzz.card.draftcard

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper

class DraftEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    companion object {
        // Runs the preload hook (unless disabled by config) before the regular attach.
        fun attachWithPreload(
            view: DraftEntranceView
        ) {
            val launchOptConfig = TempSettings.launchOptConfig
            if (!launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onAttached(view)
            }
            view.callSuperAttach()
        }
    }

    init {
        ViewReuseHelper.attach(this, context)
    }

    fun setListener(action: () -> Unit) {
        // Each call replaces the earlier listener with a new one wrapping the given action.
        setOnClickListener(ClickListener(action))
    }

    class ClickListener(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            action.invoke()
        }
    }

    /**
     * Public so the companion can reach super.onAttachedToWindow; calling it directly skips the
     * preload hook.
     */
    fun callSuperAttach() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        // Does not call super itself; the super call happens inside attachWithPreload via
        // callSuperAttach, so that call must stay or the view's attach is left incomplete.
        DraftEntranceView.attachWithPreload(this)
    }

}
