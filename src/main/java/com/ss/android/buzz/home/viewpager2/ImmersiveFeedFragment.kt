/*
 * Hosts the home immersive feed. In onViewCreated it asks FeedCardService for a
 * HOME_IMMERSIVE_FEED fragment built from its own arguments and places it in the immersive
 * container. getFragment exposes that inner fragment, so adapter lookups reach past this wrapper.
 * It also observes RefreshStateAction with itself as owner and switches between the feed container
 * and an error PageStateLayout based on network availability. Retrying from that layout refreshes
 * the inner FeedFragment.
 */
package com.ss.android.buzz.home.viewpager2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.RefreshStateAction
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.PageStateConfig
import com.ss.android.buzz.polaris.service.PolarisService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.pagestate.PageStateLayout
import world.social.group.video.share.R

class ImmersiveFeedFragment : BuzzBaseFragment(), FragmentProvider, PolarisService {

    /**
     * Null until onViewCreated runs, and replaced with a new feed fragment each time the view is
     * created.
     */
    var immersiveFragment: Fragment? = null
    private val feedService = ClassRegistry
        .getService(FeedCardService::class.java, 137, 2)
    private val pageStateListener = object : PageStateListener {

        override fun onRetry() {
            refreshFeed()
        }
    }
    /**
     * With network, shows the feed and hides the page-state layout. Without network, it does the
     * reverse and binds the error state with the retry listener.
     */
    private val actionListener = object : HeloActionConsumer<RefreshStateAction>() {
        override fun onAction(action: RefreshStateAction) {
            if (CoreUtils.network.isNetworkAvailable()) {
                view?.findViewById<FrameLayout>(R.id.immersive_container)?.visibility =
                    View.VISIBLE
                view?.findViewById<PageStateLayout>(R.id.page_state_layout)?.visibility =
                    View.GONE
            } else {
                view?.findViewById<FrameLayout>(R.id.immersive_container)?.visibility =
                    View.GONE
                view?.findViewById<PageStateLayout>(R.id.page_state_layout)?.visibility =
                    View.VISIBLE
                view?.findViewById<PageStateLayout>(R.id.page_state_layout)
                    ?.bindState(
                        getPageState(),
                        pageStateListener
                    )
            }
        }
    }

    override fun getFragment() = immersiveFragment

    /**
     * Does nothing unless the inner fragment is a FeedFragment with a feed context.
     */
    private fun refreshFeed() {
        (immersiveFragment as? FeedFragment)?.getFeedContext()?.refresh(0L, true)
    }

    /**
     * Ignores helpers pushed from outside; the inner feed uses this fragment's own
     * eventParamHelper instead.
     */
    override fun applyEventHelper(eventParamHelper: EventParamHelper) = Unit

    /**
     * Built on first use and then reused, so every offline action binds the same error-state
     * config.
     */
    private val pageStateLazy: IPageState by lazy {
        PageStateConfig(
            IPageState.PageState.PageState_ERROR,
            R.drawable.a_f,
            R.string.aco,
            R.string.k7,
            R.color.ay,
            R.color.r2
        )
    }

    private fun getPageState(): IPageState {
        return pageStateLazy
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, and the feed is created with a fixed tag.
        immersiveFragment = feedService
            .createFeedFragment(
                eventParamHelper,
                arguments ?: Bundle(),
                "BuzzMainFragmentFullScreen",
                FeedType.HOME_IMMERSIVE_FEED
            )
        immersiveFragment?.let {
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // accepting that it may not survive a restore.
            childFragmentManager.beginTransaction().replace(R.id.immersive_container, it).commitAllowingStateLoss()
        }
        // Registered only after the view exists, because the listener looks up views from this
        // fragment's view.
        GlobalActions.observe(this, RefreshStateAction::class.java, actionListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.home_full_screen_feed_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
