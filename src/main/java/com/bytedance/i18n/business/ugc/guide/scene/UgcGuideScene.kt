/*
 * Shows the guide popup on the post entry for the UGC_POST scene and carries out the tip's action
 * when the popup's block runs. showGuide fetches a tip on a background dispatcher and then, on the
 * main dispatcher, builds the popup. It gives the popup a block that opens the matching
 * destination and reports a click, queues the popup with CallOfLayer, keeps it for dismissGuide
 * and sends the tip event. The companion builds the deep links for topic and effect-template tips.
 */
package com.bytedance.i18n.business.ugc.guide.scene

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.router.guide.GuideAction
import com.bytedance.i18n.ugc.router.guide.IUgcSceneGuidePopService
import com.ss.android.application.ugc.guide.GuideTip
import com.ss.android.application.ugc.guide.GuideTipType
import com.ss.android.application.ugc.guide.IUgcGuideService
import com.ss.android.application.ugc.guide.Scene
import com.ss.android.article.ugc.service.IUgcService
import com.ss.android.buzz.BuzzExperimentSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(clazz = IUgcSceneGuidePopService::class)
/**
 * 在发帖入口上展示的相关引导弹窗
 */
class UgcGuideScene : IUgcSceneGuidePopService {

    /**
     * The last popup built by showGuide; dismissGuide acts on it.
     */
    private var popup: UgcMakePostGuideScene? = null

    override fun dismissGuide() {
        popup?.dismissBanner()
        // The current tip type is cleared only when showGuide has stored a popup.
        popup?.let {
            ClassRegistry.require(IUgcGuideService::class.java, 350, 2).getEventHelper()
                .setCurrentTipType(null)
        }
    }

    override fun showGuide(
        context: Context,
        action: (GuideAction) -> Unit
    ) {
        // The tip is fetched off the main thread; if there is no tip, no popup is built and no
        // events are sent.
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            val tip = ClassRegistry.require(IUgcGuideService::class.java, 350, 2).getGuideTip(Scene.UGC_POST)
                ?: return@launch
            // Popup creation and queuing move back to the main dispatcher; this launch is a child
            // of the background one.
            launch(ThreadPools.mainDispatcher()) {
                val showPopup =
                    ClassRegistry.require(IUgcService::class.java, 4, 2).shouldShowPopup()
                val popup = UgcMakePostGuideScene(
                    context,
                    showPopup
                )
                // The block checks the tip kind in this order: new-post-user, then effect
                // template, then topic. A tip that matches none does nothing, but the click is
                // still reported.
                popup.show {
                    when {
                        tip.isNewPostUser() -> action(GuideAction(GuideTipType.NEW_POST_USER.value))
                        tip.isEffectTemplate() -> buildEffectTemplateUrl(tip.originUrl, tip.resourceId, tip.assetId)
                            .openUrlInContext(context)
                        tip.isTopicPost() ->
                            buildTopicUrl(tip.contentId, tip.topicName, tip.resourceId, tip.assetId)
                                .openUrlWithCallback(context) { }
                        else -> {
                        }
                    }
                    reportClick(tip)
                }
                // The popup is handed to CallOfLayer's queue instead of being shown here.
                CallOfLayer.enqueue(popup)
                // Kept so a later dismissGuide can dismiss it and clear the tip type.
                this@UgcGuideScene.popup = popup
                showTip(tip)
            }
        }
    }

    companion object {
        fun buildTopicUrl(topicId: String, topicName: String, resourceId: String, assetId: String): String {
            val guidePopupStyle = GuideTipType.TOPIC_POST.value
            // A landingPage of "topic" leads to the supertopic detail link; any other value leads
            // to the ugc_post link with the topic id and name.
            val topicHomepageEnable: String = ClassRegistry
                .require(BuzzExperimentSettings::class.java, 576, 2)
                .topicGuideConfig.landingPage
            // Only topicName is URL-encoded, so "a b" becomes "a%20b"; the ids are inserted as
            // given.
            return if (topicHomepageEnable == "topic") {
                "sslocal://supertopic/topic_detail?topic_id=$topicId&click_by=bottom_bar_center&guide_popup_style=$guidePopupStyle&r_id=$resourceId&asset_id=$assetId"
            } else {
                "sslocal://ugc_post?topic_id=$topicId&topic_name=${Uri.encode(topicName)}&click_by=bottom_bar_center&page_type=image_tab&guide_popup_style=$guidePopupStyle&r_id=$resourceId&asset_id=$assetId"
            }
        }

        /**
         * The suffix starts with &, so it joins a query already present in originUrl; the style
         * value, resource id and asset id are appended unencoded.
         */
        fun buildEffectTemplateUrl(originUrl: String, resourceId: String, assetId: String): String =
            originUrl + "&click_by=bottom_bar_center&guide_popup_style=${GuideTipType.EFFECT_TEMPLATE.value}&r_id=$resourceId&asset_id=$assetId"
    }

    /**
     * Effect template is checked before topic; a tip that matches neither is reported as
     * NEW_POST_USER.
     */
    private fun showTip(tip: GuideTip) {
        ClassRegistry.require(IUgcGuideService::class.java, 350, 2).getEventHelper()
            .sendTipEvent(
                when {
                    tip.isEffectTemplate() -> GuideTipType.EFFECT_TEMPLATE
                    tip.isTopicPost() -> GuideTipType.TOPIC_POST
                    else -> GuideTipType.NEW_POST_USER
                },
                Scene.UGC_POST,
                if (tip.isTopicPost()) tip.contentId else "",
                if (tip.isEffectTemplate()) tip.contentId else ""
            )
    }

    /**
     * Sends the tip action event with "click" and then the resource click event, both for
     * UGC_POST; the content id goes only into the slot that matches the tip kind.
     */
    private fun reportClick(tip: GuideTip) {
        ClassRegistry.require(IUgcGuideService::class.java, 350, 2).getEventHelper()
            .sendTipActionEvent(
                when {
                    tip.isEffectTemplate() -> GuideTipType.EFFECT_TEMPLATE
                    tip.isTopicPost() -> GuideTipType.TOPIC_POST
                    else -> GuideTipType.NEW_POST_USER
                },
                Scene.UGC_POST,
                if (tip.isTopicPost()) tip.contentId else "",
                if (tip.isEffectTemplate()) tip.contentId else "",
                "click"
            )
        ClassRegistry.require(IUgcGuideService::class.java, 350, 2).getEventHelper()
            .sendResourceClickEvent(tip.resourceId, tip.assetId, Scene.UGC_POST)
    }
}
