/*
 * Shows a guide tip at the bottom of the top activity's window, as a non-blocking layer managed by
 * CallOfLayer on the "PopularFeedFragment" path. show() waits for the decor view's next
 * window-insets pass, then posts showTip with the stable bottom inset, so the tip sits above the
 * bottom inset. showTip hands the popup its dismiss listener and its timed display. When the
 * popup's timer ends, the dialog removes itself from CallOfLayer. onDismiss is read in showTip,
 * not in show(), so it can be assigned until the insets arrive.
 */
package com.bytedance.i18n.business.topic.refactor.trends.view

import android.content.Context
import android.view.View
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.ugc.router.service.UgcRouterService
import com.ss.android.buzz.settings.EmojiBarSetting
import world.social.group.video.share.R

class FeedTrendsParticipateGuide(context: Context) : CallOfLayerDialog {
    private val tipPopup = TrendsTopicGuidePopup(
        context,
        context.getString(R.string.bj2)
    )
    var onDismiss = {}
    override val duration: Int = 364

    override var config: DialogConfig = FeedGuideConfig()

    override val showPaths: List<String> = listOf("PopularFeedFragment")

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isBlocking(): Boolean {
        return false
    }

    override fun name(): String {
        return "FeedTrendsParticipateGuide"
    }

    override fun dismiss() {
        tipPopup.dismiss()
    }

    override fun show() {
        // With no valid top activity nothing is shown and the dialog stays registered with
        // CallOfLayer.
        val decorView = ActivityStack.getTopValidActivity()?.window?.decorView ?: return
        // This one-shot listener replaces the view's default inset handling. It clears itself so
        // later inset passes don't show the tip again, then forwards the insets so normal handling
        // still runs.
        decorView.setOnApplyWindowInsetsListener { v, insets ->
            v.post {
                showTip(decorView, insets.stableInsetBottom)
            }
            v.setOnApplyWindowInsetsListener(null)
            v.onApplyWindowInsets(insets)
        }
        // Triggers the inset pass the listener waits for; without it the tip might not appear
        // until insets change for another reason.
        decorView.requestApplyInsets()
        ClassRegistry.require(UgcRouterService::class.java, 411, 1).preload()
    }

    private fun showTip(decorView: View, stableInsetBottom: Int) {
        tipPopup.setOnDismissListener(onDismiss)
        tipPopup.showAtBottom(decorView, stableInsetBottom) {
            // Runs in the popup's finally block, so removal happens after the timed dismiss and
            // also when the coroutine is cancelled.
            CallOfLayer.remove(this)
        }
        ClassRegistry.require(EmojiBarSetting::class.java, 514, 2).setShown(true)
    }

    class FeedGuideConfig: DialogConfig{
        override val ignoreLimit: Boolean = true

        override val isManaged: Boolean = true

    }
}
