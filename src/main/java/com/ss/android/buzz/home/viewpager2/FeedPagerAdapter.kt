/*
 * Gives ViewPager2 one fragment per BuzzCategory channel, and each page's item id is the channel's
 * categoryId read as a Long. createFragment picks how to build each page from the category id and
 * channel type. It seeds the page's Bundle from the host fragment's arguments and tells registered
 * FragmentSelectionListeners about the new page. When the immersive-feed setting is on, it wraps
 * every non-immersive page in a PaddingFeedFragment. Lookups search the host's
 * childFragmentManager by the same "f<id>" tag and unwrap FragmentProvider wrappers, and they
 * return null in restricted mode.
 */
package com.ss.android.buzz.home.viewpager2

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.tab.service.FeedTabService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.fragment.helper.bind
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putCategoryName
import com.ss.android.buzz.feed.putFeedType
import com.ss.android.buzz.home.FragmentFactory
import com.ss.android.buzz.settings.IHomeSettings
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment
import world.social.group.video.share.R

/**
 * isRestrictedMode turns off reuse of an already tagged fragment in createFragment and makes
 * getFragmentIfAllowed, and every lookup built on it, return null.
 */
internal class FeedPagerAdapter(
    private val viewPager: ViewPager2,
    private val eventParamHelper: EventParamHelper,
    private val fragment: Fragment,
    private val isRestrictedMode: Boolean,
    channelList: List<BuzzCategory>,
) : FragmentStateAdapter(fragment) {

    private var channels: List<BuzzCategory> = channelList
    /**
     * Read once at construction, so a settings change only affects adapters created afterwards.
     */
    private val enableImmersiveFeed: Boolean =
        obtainSettings(IHomeSettings::class).enableHomeImmersiveFeed()

    /**
     * A LinkedHashSet keeps listeners in insertion order and ignores a second add of the same
     * listener.
     */
    private val callbacks: MutableSet<FragmentSelectionListener> = LinkedHashSet()

    override fun createFragment(position: Int): Fragment {
        // Reuses a fragment already attached under this page's tag, such as one restored by the
        // fragment manager, unless restricted mode forces a fresh one.
        val fragment = fragment.childFragmentManager.findFragmentByTag(fragmentTag(getItemId(position)))
        if (fragment != null && !isRestrictedMode) {
            return fragment
        }
        val channel = channels[position]
        val category = channel.categoryId
        val tag = fragmentTag(getItemId(position))
        val helper = EventParamHelper(eventParamHelper, "FeedFragment  $category")
        helper.put("with_tips", resolveBadgeType(channel))
        helper.put("skin_id", channel.skin?.skinId)
        val feedCardService: FeedCardService =
            ClassRegistry.getService(FeedCardService::class.java, 137, 2)
        val bundle = Bundle()
        // Host arguments are copied first, so the per-tab keys written below override any key of
        // the same name.
        this@FeedPagerAdapter.fragment.arguments?.let { bundle.putAll(it) }
        var newFragment: Fragment? = null
        // Branches are tried in order and the first match wins. For example, channel "637" of type
        // 22 with the immersive setting off matches none of them and reaches the exception in the
        // else branch.
        when {
            category == "391" -> {
                bundle.putInt(
                    "BottomTabId", R.id.buzz_tab_id_home
                )
                newFragment =
                    feedCardService.createFeedFragment(
                        helper,
                        bundle, tag,
                        FeedType.POPULAR_FEED
                    )
            }
            category == "72" -> {
                bundle.putInt(
                    "BottomTabId", R.id.buzz_tab_id_home
                )
                newFragment =
                    ClassRegistry
                        .getService(FeedTabService::class.java, 237, 2)
                        .createFragment(helper, bundle, tag)
            }
            // These two categories get an empty placeholder Fragment with no arguments or helper.
            category == "518" ||
                category == "536" -> {
                newFragment = Fragment()
            }
            // The ImmersiveFeedFragment gets a helper derived from its own eventParamHelper rather
            // than the per-tab helper built above.
            category == "637" && channel.type == 22 && enableImmersiveFeed -> {
                putTabArguments(bundle, category, channel.type)
                val immersiveFragment: BasePageFragment = ImmersiveFeedFragment()
                newFragment = immersiveFragment.apply {
                    bind(
                        bundle,
                        EventParamHelper(
                            immersiveFragment.eventParamHelper,
                            ImmersiveFeedFragment::class.java.simpleName
                        )
                    )
                }
            }
            category.isNotEmpty() && channel.type == 14 -> {
                putTabArguments(bundle, category, channel.type)
                // Takes the first registered FragmentFactory whose categoryName equals this
                // category.
                val fragmentFactory: FragmentFactory? = ClassRegistry
                    .getServices(FragmentFactory::class.java, 196, 2)
                    .asSequence()
                    .firstOrNull {
                        it.categoryName() == category
                    }

                if (fragmentFactory != null) {
                    newFragment = fragmentFactory.createFragment(
                        helper,
                        feedCardService, bundle, tag
                    )
                }

                // Covers both a missing factory and a factory that returned null: either way the
                // page becomes a stub feed.
                if (newFragment == null) {
                    newFragment = createStubFragment(
                        helper, feedCardService, tag, bundle
                    )
                }
            }
            // Type 20 channels are configurable H5 feeds, and the channel's bundleUrl and category
            // name travel in the bundle.
            category.isNotEmpty() && channel.type == 20 -> {
                bundle.putInt("BottomTabId", R.id.buzz_tab_id_home)
                bundle.putString("bundle_url", channel.bundleUrl)
                bundle.putString("category_name", category)
                newFragment = feedCardService.createFeedFragment(
                    eventParamHelper, bundle, tag, FeedType.CONFIGURABLE_H5_FEED
                )
            }

            else -> {
                // Any channel not matched above is reported and then thrown, so page creation
                // fails instead of showing nothing.
                val message =
                    "BuzzHomeTabFragment: out of bound, isRestrictedMode = $isRestrictedMode" +
                        ", channel = $channel, channels = $channels," +
                        "enableImmersiveFeed = $enableImmersiveFeed"
                CoreUtils.logger.reportException(Exception(message))
                throw Exception("Index out of bound $message")
            }
        }
        // Listeners receive the inner page, before any PaddingFeedFragment wrapping below.
        notifyCallbacks(newFragment)
        if (enableImmersiveFeed) {
            // Non-immersive pages are hosted inside a PaddingFeedFragment
            if (newFragment !is ImmersiveFeedFragment) {
                return PaddingFeedFragment().apply {
                    this.setChildFragment(newFragment)
                }
            }
        }
        return newFragment!!
    }

    private fun notifyCallbacks(fragment: Fragment?) {
        callbacks.forEach {
            it.onFragmentChanged(fragment)
        }
    }

    fun addCallback(fragmentSelectionListener: FragmentSelectionListener) {
        callbacks.add(fragmentSelectionListener)
    }

    fun removeCallback(fragmentSelectionListener: FragmentSelectionListener) {
        callbacks.remove(fragmentSelectionListener)
    }

    /**
     * getFragmentIfAllowed already unwraps one FragmentProvider layer, and this unwraps one more
     * if the result is itself a provider.
     */
    fun resolveFragment(position: Int): Fragment? {
        val fragment = getFragmentIfAllowed(position)
        return if (fragment is FragmentProvider) {
            fragment.getFragment()
        } else {
            fragment
        }
    }

    /**
     * Scans every position and keeps the last matching FeedFragment, so with duplicate names the
     * highest position wins. In restricted mode every lookup is null, so the result is null.
     */
    fun findFragmentByCategory(categoryName: String): Fragment? {
        var result: Fragment? = null
        (0 until itemCount).forEach {
            val fragment = resolveFragment(it)
            if (fragment != null && fragment is FeedFragment &&
                fragment.getCategoryName() == categoryName
            ) {
                result = fragment
            }
        }
        return result
    }

    override fun getItemCount(): Int = channels.size

    /**
     * Uses the same categoryId-to-Long mapping as getItemId, so FragmentStateAdapter can tell
     * which saved fragments still belong to a current channel.
     */
    override fun containsItem(itemId: Long): Boolean =
        channels.find { it.categoryId.toLong() == itemId } != null

    fun getFragmentIfAllowed(position: Int): Fragment? {
        return if (isRestrictedMode) null else findFragment(position)
    }

    private fun findFragment(position: Int): Fragment? {
        val tag = fragmentTag(getItemId(position))
        val fragment = fragment.childFragmentManager.findFragmentByTag(tag)
        return if (fragment is FragmentProvider) {
            fragment.getFragment()
        } else {
            fragment
        }
    }

    /**
     * Matches the "f" + itemId tag that FragmentStateAdapter gives the fragments it adds, which
     * lets these lookups find them in the host's childFragmentManager.
     */
    private fun fragmentTag(itemId: Long): String = "f$itemId"

    /**
     * categoryId is a String, and toLong throws NumberFormatException if it is not numeric, so
     * every channel id must parse as a Long.
     */
    override fun getItemId(position: Int): Long = channels[position].categoryId.toLong()

    /**
     * For example, badgeStyle 2 with badgeText "12" gives RED_DOT_WITH_NUM, while "New" gives
     * RED_DOT_WITH_TEXT. Any style other than 1 or 2 means no dot.
     */
    private fun resolveBadgeType(channel: BuzzCategory): String = when (channel.badgeStyle) {
        1 -> EventDefine.TabBadge.RED_DOT
        2 -> {
            if (TextUtils.isDigitsOnly(channel.badgeText)) {
                EventDefine.TabBadge.RED_DOT_WITH_NUM
            } else {
                EventDefine.TabBadge.RED_DOT_WITH_TEXT
            }
        }
        else -> EventDefine.TabBadge.WITH_OUT_RED_DOT
    }

    /**
     * Only swaps the list, with no notify call here; itemCount, item ids and createFragment read
     * the new list at once.
     */
    fun setChannels(channels: List<BuzzCategory>) {
        this.channels = channels
    }

    /**
     * Used by the immersive and type-14 branches: it adds the home tab id, the channel type as the
     * feed type, and the category name.
     */
    private fun putTabArguments(
        bundle: Bundle,
        category: String,
        channelType: Int
    ) {
        bundle.putInt(
            "BottomTabId", R.id.buzz_tab_id_home
        )
        bundle.putFeedType(channelType)
        bundle.putCategoryName(category)
    }

    /**
     * Fallback for type-14 channels without a usable FragmentFactory, built as a STUB_FEED with
     * the same tag and bundle.
     */
    private fun createStubFragment(
        eventParamHelper: EventParamHelper,
        feedCardService: FeedCardService,
        tag: String?,
        bundle: Bundle
    ) = feedCardService.createFeedFragment(
        eventParamHelper,
        bundle,
        tag,
        FeedType.STUB_FEED
    )
}
