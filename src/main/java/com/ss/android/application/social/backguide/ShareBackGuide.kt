/*
 * A back-navigation guide that slides in from the left edge over the share proxy activity; its
 * title and icon resources come from the share back-guide settings. Whether it appears is decided
 * by the same settings' enabled flag. When the view is created, it logs a show event and animates
 * into place. A tap logs a click, sets clicked and brings PollenActivity forward. The window is
 * anchored bottom-left and sized to the guide width, and ShareBackGuideCallback reads clicked
 * after dismissal.
 */
package com.ss.android.application.social.backguide

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.application.article.share.event.ShareEvents
import com.ss.android.application.settings.IShareSetting
import com.ss.android.application.social.view.ShareGuideConfig
import com.ss.android.application.social.view.ShareGuideView
import com.ss.android.buzz.event.sendEvent
import com.ss.i18n.share.view.PollenActivity
import world.social.group.video.share.R

class ShareBackGuide constructor(shareProxyActivity: Activity) : ShareGuideView(shareProxyActivity, ShareGuideConfig(SettingsManager.obtainSettings(IShareSetting::class).shareBackGuideConfig.titleRes, SettingsManager.obtainSettings(IShareSetting::class).shareBackGuideConfig.iconRes)) {

    /**
     * Set only by the click listener; ShareBackGuideCallback.dismissGuide reads it to report
     * whether the user tapped the guide.
     */
    var clicked = false

    override fun shouldShowGuide(): Boolean = SettingsManager.obtainSettings(IShareSetting::class).shareBackGuideConfig.enabled

    override fun createView(): View {
        sendEvent(ShareEvents.BackGuideShowEvent(), AppContextHolder.get().appContext)
        val view = View.inflate(context, R.layout.share_dialog_whatsapp_share_back, null)
        // Starts exactly one guide width left of the window, so nothing is visible before the
        // animator moves it from -guideWidth to 0.
        view.translationX = 0f - guideWidth
        view.setOnClickListener {
            sendEvent(ShareEvents.BackGuideClickEvent(), AppContextHolder.get().appContext)
            clicked = true
            // CLEAR_TOP with SINGLE_TOP reuses an existing PollenActivity in the task and removes
            // activities above it, instead of stacking a new instance.
            activity.startActivity(Intent(context, PollenActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
        // Control points (0.42, 0) and (0.58, 1) give an ease-in-out curve for the 300 ms slide.
        val interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f - guideWidth, 0f).apply {
            duration = 300
            this.interpolator = interpolator
            start()
        }
        return view
    }

    /**
     * The window width equals guideWidth, so the -guideWidth start offset hides the view fully;
     * with BOTTOM gravity, y lifts the window 200 dp up from the bottom edge.
     */
    override fun applyLayoutParams(windowLayoutParams: WindowManager.LayoutParams) {
        windowLayoutParams.apply {
            gravity = Gravity.LEFT or Gravity.BOTTOM
            width = guideWidth
            height = 52.dpToPx().toInt()
            y = 200.dpToPx().toInt()
        }
    }

    /**
     * 108 dp in pixels, used for the slide offset, the animation start and the window width.
     */
    private val guideWidth = 108.dpToPx().toInt()
}
