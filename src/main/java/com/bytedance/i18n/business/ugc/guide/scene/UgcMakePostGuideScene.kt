/*
 * A layer dialog that shows the make-post guide banner. canShow asks UgcGuideTipService for a
 * UGC_POST tip. show works only when the top activity has the UGC entry icon and a decor view; it
 * then fetches the tip again and shows a GuidePopup on that decor view. When the popup finishes,
 * it tells CallOfLayer the dialog is done and clears the tip state, so canShow then returns false
 * until a new tip arrives.
 */
package com.bytedance.i18n.business.ugc.guide.scene

import android.content.Context
import android.view.View
import com.bytedance.i18n.business.helolayer.service.path.HeloLayerPaths
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.application.ugc.guide.Scene
import com.ss.android.application.ugc.guide.UgcGuideTip
import com.ss.android.application.ugc.guide.UgcGuideTipService
import com.ss.android.buzz.ug.homebanner.HomeBannerPopupWindow
import world.social.group.video.share.R

class UgcMakePostGuideScene(context: Context, val managed: Boolean) : CallOfLayerDialog {

    private val bannerView: HomeBannerPopupWindow = GuidePopup(context)
    /**
     * This is read only when the banner is shown, so set it before show is called.
     */
    var onCloseAction: () -> Unit = UgcMakePostGuideNoOpAction
    override fun getName(): String = "UgcMakePostGuide"

    override val priority: Int = 250

    override var config: DialogConfig = UgcMakePostGuideConfig()

    override fun isPersistent(): Boolean = false

    override val showPaths = HeloLayerPaths.getShowPaths()

    fun dismissBanner() {
        bannerView.dismiss()
    }

    override fun dismiss() {
        bannerView.dismiss()
    }

    override fun canShow() = ClassRegistry.getService(UgcGuideTipService::class.java, 350, 2).getTip(Scene.UGC_POST) != null

    override fun show() {
        // Only show when the top activity contains the UGC entry icon
        ActivityStack.validTopActivity?.let {
            // If the entry icon view is missing, show returns without showing the banner or
            // notifying CallOfLayer.
            it.findViewById<View>(R.id.ugc_entry_icon) ?: return
        } ?: return
        val rootView = ActivityStack.validTopActivity?.window?.decorView ?: return
        ClassRegistry.getService(UgcGuideTipService::class.java, 350, 2).getTip(Scene.UGC_POST)?.let {
            showBanner(rootView, it)
        }
    }

    private fun showBanner(view: View, tip: UgcGuideTip) {
        bannerView.setOnCloseAction(onCloseAction)
        (bannerView as? GuidePopup)?.setTip(tip)
        // The popup runs this callback when it finishes. Clearing the tip state here keeps the
        // same tip from being shown again.
        bannerView.show(view) {
            CallOfLayer.onDialogFinished(this)
            ClassRegistry.getService(UgcGuideTipService::class.java, 350, 2).getTipState().update(null)
        }
    }
}
