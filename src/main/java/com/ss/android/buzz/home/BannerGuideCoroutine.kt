/*
 * Shows a guide bubble anchored to the home tab's activity icon for a banner, but only after a
 * chain of gates all pass. The banner service must allow the guide, the fragment's offset view
 * model must return bubble data, and the page must be active with valid data. Restrict mode blocks
 * it only when the icon is hidden, and the icon must be on screen. It then awaits the background
 * and arrow drawables and switches to the UI dispatcher. There it builds a popup only when the
 * fragment holds none, and then shows whichever popup the fragment holds.
 */
package com.ss.android.buzz.home

import android.graphics.Rect
import android.net.Uri
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.BubbleBackground
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.BubbleText
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.Banner
import com.ss.android.buzz.home.banner.homebanner.HomeBannerPopup
import com.ss.android.buzz.home.banner.homebanner.isDataValid
import com.ss.android.buzz.ug.homebanner.HomeBannerUgService
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

suspend fun CoroutineScope.showBannerGuide(fragment: BuzzHomeTabFragment, banner: Banner) {
    // The service gate runs first, so a refusal skips every view lookup and the data fetch.
    val guideOk = ClassRegistry.require(HomeBannerUgService::class.java, 501, 1).canShowGuideBubble(banner)
    if (!guideOk) {
        return
    }

    val guideViewModel = fragment.getOffsetViewModel()
    val bubbleDataModel = guideViewModel?.fetchGuideDetail(130)
    val invis = fragment.activity == null || !fragment.isPageActive()
    var visi = false //本次可见
    if (fragment.view?.findViewById<SimpleImageView>(R.id.activity_icon) != null) {
        visi = fragment.view?.findViewById<SimpleImageView>(R.id.activity_icon)?.visibility == View.VISIBLE
    }
    if (null == bubbleDataModel) return
    val validData = bubbleDataModel.isDataValid
    if (invis) return
    if (!validData) return
    // Restrict mode is consulted only when the icon is not visible; a visible icon bypasses it.
    if (!visi && fragment.checkRestrictMode()) return
    val act = fragment.activity ?: return
    val anchorView =
        fragment.view?.findViewById<SimpleImageView>(R.id.activity_icon) ?: return
    val rect = Rect()
    anchorView.getGlobalVisibleRect(rect)
    // A bottom of zero or less means the icon has no area showing below the top of the screen, so
    // the bubble is not anchored.
    if (rect.bottom <= 0) {
        return
    }

    // Each await suspends before the next load starts, so the two images load in sequence; either
    // may come back null.
    val guideBg = ImagePrefetcher.loadDrawableAsync(Uri.parse(bubbleDataModel.guideBgUrl)).await()
    val arrowBg = ImagePrefetcher.loadDrawableAsync(Uri.parse(bubbleDataModel.arrowBgUrl)).await()
    launch(ThreadPools.uiDispatcher()) {
        // If either drawable failed to load, nothing is registered or shown.
        if (guideBg != null && arrowBg != null) {

            // Each call adds another listener, which dismisses whatever popup the fragment holds
            // once the page turns invisible.
            fragment.addVisibilityListener { visible, _ ->
                if (!visible) {
                    fragment.getHomeBannerView()?.dismiss()
                }
            }

            // An already held popup is kept as is, so a repeat call only shows it again.
            if (fragment.getHomeBannerView() == null) {
                val height = ViewUtils.dpToPxDefault(4).toInt()
                val bubbleText = BubbleText(
                    bubbleDataModel.guideBgUrl,
                    bubbleDataModel.bgWidth,
                    bubbleDataModel.bgHeight
                )
                // Only the arrow drawable goes into the background; guideBg is used here just for
                // the null check, and its URL goes into BubbleText.
                val bubbleBackgrounds = BubbleBackground(arrowBg, null, null, null)
                val bubbleParams = BubbleParams(
                    topOff = height,
                    bubbleText = bubbleDataModel.guideText,
                    bubbleBackground = bubbleBackgrounds,
                    bubbleTextInfo = bubbleText,
                    bubbleWidth = bubbleDataModel.bgWidth
                )
                val popup = HomeBannerPopup(
                    activity = act,
                    infoView = anchorView,
                    mCommonTrackingParamsObj = fragment.eventParamHelper,
                    scene = "HomeBannerGuide",
                    bubbleParamObj = bubbleParams,
                    banner = banner,
                    impressionId = fragment.getImpressionId(),
                    groupId = bubbleDataModel.groupId
                ) {
                    // banner 点击回调
                    fragment.setPolarisSchemaUrl(bubbleDataModel.schema)
                    // The service is looked up on each click and receives the bubble data's group
                    // id for reporting.
                    ClassRegistry.require(HomeBannerUgService::class.java, 501, 1).onBubbleClick(banner)
                    ClassRegistry.require(HomeBannerUgService::class.java, 501, 1)
                        .reportBubbleClick(banner, fragment.getImpressionId(), bubbleDataModel.groupId)
                }
                fragment.showHomeBannerPopup(popup)
            }
            fragment.getHomeBannerView()?.show()
        }
    }
}
