/*
 * Shows a text-only bubble on the home tab's activity icon for a banner, taking its text from the
 * banner itself. The service gate, page activity, icon visibility and restrict mode must all pass
 * before any text is chosen. The popup is built only when the fragment holds none. Its click sets
 * the fragment's own polaris schema URL and reports through the banner service under the group id
 * "polaris".
 */
package com.ss.android.buzz.home

import android.graphics.Rect
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.Banner
import com.ss.android.buzz.home.banner.homebanner.HomeBannerPopup
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.ug.homebanner.HomeBannerUgService
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

suspend fun BuzzHomeTabFragment.showPolarisBanner(banner: Banner) {
    val concreteStyled = ClassRegistry.require(HomeBannerUgService::class.java, 501, 1).canShowPolarisBubble(banner)
    // Named so that true means the service refused, which ends the call in the first branch below.
    val clickLottery = !concreteStyled
    val invis = activity == null || !isPageActive()
    var visi = false
    if (view?.findViewById<SimpleImageView>(R.id.activity_icon) != null) {
        visi = view?.findViewById<SimpleImageView>(R.id.activity_icon)?.visibility == View.VISIBLE
    }

    val bgArk = banner.hasBubbleText
    val sarkDowed = banner.hasPolarisBubbleText

    // Branch order sets priority: with both flags set and the polaris bubble enabled,
    // polarisBubbleText wins; if that bubble is disabled, bubbleText is used; with neither flag
    // set, the call ends.
    val content =
            if (clickLottery || invis || !visi || checkRestrictMode()) {
                return
            } else if (sarkDowed && !ClassRegistry.require(
                    PolarisFeedService::class.java, 207, 2
                ).isPolarisBubbleDisabled()
            ) {
                banner.polarisBubbleText
            } else if (bgArk) {
                banner.bubbleText
            } else {
                return
            }

    // A flag that was set but points to null or empty text still ends the call.
    if (content.isNullOrEmpty()) {
        return
    }

    val act = activity ?: return
    val anchorView =
        view?.findViewById<SimpleImageView>(R.id.activity_icon) as? View ?: return
    val rect = Rect()
    anchorView.getGlobalVisibleRect(rect)
    if (rect.bottom <= 0) {
        return
    }
    // Views are touched on the caller's context, since no dispatcher switch happens in this
    // function.
    addVisibilityListener { visible, scrolling ->
        if (!visible) {
            getHomeBannerView()?.dismiss()
        }
    }

    if (getHomeBannerView() == null) {
        val track = eventParamHelper
        val height = ViewUtils.dpToPxDefault(4).toInt()
        val bubbleParams =
            BubbleParams(
                topOff = height,
                bubbleText = content
            )
        val popup = HomeBannerPopup(
            activity = act,
            infoView = anchorView,
            mCommonTrackingParamsObj = track,
            scene = "HomeBannerGuide",
            bubbleParamObj = bubbleParams,
            banner = banner,
            impressionId = getImpressionId(),
            groupId = "polaris"
        ) {
            // banner 点击回调
            setPolarisSchemaUrl(getPolarisSchemaUrl())
            ClassRegistry.require(HomeBannerUgService::class.java, 501, 1).onBubbleClick(banner)
            ClassRegistry.require(HomeBannerUgService::class.java, 501, 1)
                .reportBubbleClick(banner, getImpressionId(), "polaris")
        }
        showHomeBannerPopup(popup)
    }

    // Runs for both a newly built popup and one the fragment already held.
    getHomeBannerView()?.show()
}
