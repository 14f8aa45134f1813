/*
 * Decides which onboarding guide, if any, to show in an immersive vertical feed. On view creation
 * it observes the fragment-scoped ImmersiveDataViewModel. Each new item dismisses all layers and
 * walks an ordered list of guide checks, while each visibility change tries the swipe-to-profile
 * guide. Most checks match the fragment's category id or home-tab status and then ask the guide
 * service's tryShow. The first passing case calls show for its guide, or, on a first entry from
 * hot video with the animator enabled, posts a GuideClickEvent.
 */
package com.ss.android.buzz.immersive.component

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.settings.profilePostVideoFull
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService as GuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.events.GuideClickEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.helper.isHomeTabFeed
import com.ss.android.buzz.immersive.viewmodel.ImmersiveDataViewModel
import com.ss.android.buzz.profile.tabstyle.ProfileFeatureSwitch
import com.ss.android.uilib.base.page.BasePageFragment
import org.greenrobot.eventbus.EventBus

class ImmersiveVerticalGuideComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    /**
     * Captured once at construction; the guide checks compare it with fixed category strings.
     */
    private val categoryId = fragment.categoryId
    private val feedSettings = obtainSettings(IFeedSettings::class)
    private val feedLocalSettings = obtainLocalSettings(IFeedLocalSettings::class)

    private fun showSwipeToProfileGuide() {
        // Requires the home tab, a fragment not in immersive style, and a category other than
        // "646"; tryShow's Boolean result is discarded here.
        if (fragment.isHomeTab && !ImmersiveComponentHelper.isImmersiveStyle(fragment) && categoryId != "646") {
            ClassRegistry.require(GuideService::class.java, 552, 2).tryShow(ImmersiveGuideType.SWIPE_TO_PROFILE)
        }
    }

    private fun shouldShowHotTopicGuide(): Boolean {
        // && short-circuits, so tryShow is consulted only when the setting is on and the category
        // matches.
        return obtainSettings(IFeedSettings::class).enableHotTopicToImmersiveVerticalConfig().get() && (categoryId == "392")
            && ClassRegistry.require(GuideService::class.java, 552, 2).tryShow(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOT_TOPIC)
    }

    private fun shouldShowHomeTabGuide(): Boolean {
        return fragment.services.isHomeTabFeed() && ClassRegistry.require(GuideService::class.java, 552, 2).tryShow(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOME_TAB)
    }

    private fun shouldShowProfilePostGuide(): Boolean {
        return when {
            // When profilePostVideoFull is true, the profile-post guide is never offered, whatever
            // the category.
            profilePostVideoFull -> false
            categoryId == "486" -> ClassRegistry.require(GuideService::class.java, 552, 2).tryShow(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_POST)
            else -> false
        }
    }

    private fun shouldShowProfileVideoGuide(): Boolean {
        return when {
            // When the article-type component switch is enabled, the profile-video guide is
            // likewise never offered.
            ClassRegistry.require(ProfileFeatureSwitch::class.java, 230, 2).isArticleTypeComponentEnabled() -> false
            categoryId == "646" -> ClassRegistry.require(GuideService::class.java, 552, 2).tryShow(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_VIDEO)
            else -> false
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Both observers are tied to the view lifecycle, so they stop with the view and are added
        // again when the view is recreated.
        ViewModelProvider(fragment).get(ImmersiveDataViewModel::class.java).item.observe(fragment.viewLifecycleOwner, Observer {
            showGuideForItem(it)
        })

        ViewModelProvider(fragment).get(ImmersiveDataViewModel::class.java).visible.observe(fragment.viewLifecycleOwner, Observer {
            showSwipeToProfileGuide()
        })
    }

    private fun showGuideForItem(item: ArticleModel?) {
        // Any showing layers are cleared first, and the when below acts on only its first matching
        // case.
        CallOfLayer.dismissAll()

        // Both are evaluated up front, so tryShow runs for home tab and hot topic even when the
        // other wins; the checks after them run only if earlier cases fail.
        val showHomeTabGuide = shouldShowHomeTabGuide()
        val showHotTopicGuide = shouldShowHotTopicGuide()

        when {
            showHomeTabGuide -> ClassRegistry.require(GuideService::class.java, 552, 2).show(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOME_TAB)
            showHotTopicGuide -> ClassRegistry.require(GuideService::class.java, 552, 2).show(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOT_TOPIC)
            // This case posts to EventBus rather than the guide service; missing user data falls
            // back to 0L and empty strings.
            feedLocalSettings.isFirstEnterVerticalFromHotVideo && feedSettings.enableSwipeDownAnimator() -> {
                EventBus.getDefault().post(
                    GuideClickEvent(
                        fragment as BasePageFragment,
                        fragment.eventParamHelper,
                        item?.user?.userId ?: 0L,
                        item?.user?.name ?: "",
                        item?.user?.avatar?.url ?: "",
                        isSocialUser = false,
                        isCountBtn = false
                    )
                )
            }

            shouldShowProfilePostGuide() -> ClassRegistry.require(GuideService::class.java, 552, 2).show(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_POST)
            shouldShowProfileVideoGuide() -> ClassRegistry.require(GuideService::class.java, 552, 2).show(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_VIDEO)

            // Last case: only for users who entered immersive before, and getOrNull means a
            // missing service simply skips the double-tap guide.
            obtainLocalSettings(IFeedLocalSettings::class).hasEnteredImmersiveBefore ->
                ClassRegistry.getOrNull(GuideService::class.java, 552, 2)?.tryShow(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK)
        }
    }
}
