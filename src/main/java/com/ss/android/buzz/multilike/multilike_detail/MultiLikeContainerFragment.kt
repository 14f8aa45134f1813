/*
 * Hosts the likers detail screen for one group. On view creation it asks MultiLikeDetailViewModel
 * for the likers of the group id in its arguments. If the result carries an exception, or there is
 * no network, it shows an error page with a retry action. Otherwise it builds one
 * MultiLikeListFragment page per UserTab in a ViewPager2, with a matching tab strip of icons and
 * counts. The fetched UserListModel reaches the pages through UserListCache under a generated list
 * id, which lets the first page use it instead of fetching again. showPageState switches between
 * two view groups, the error page and the pager, and canScrollUp defers to the page on screen.
 */
package com.ss.android.buzz.multilike.multilike_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.business.helo.entrance.service.api.HeloEntranceReporter
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.comment.PlaybackListener
import com.ss.android.buzz.multilike.multilike_detail.model.UserListCache
import com.ss.android.buzz.multilike.multilike_detail.model.UserListModel
import com.ss.android.buzz.multilike.multilike_detail.model.UserTab
import com.ss.android.buzz.multilike.multilike_detail.viewmodel.MultiLikeDetailViewModel
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateLayout
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.tablayout.TabIconLabel
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.uilib.viewpager2.wrapForViewPager2
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class MultiLikeContainerFragment : BuzzBaseFragment(), PlaybackListener {

    private lateinit var viewModel: MultiLikeDetailViewModel
    /**
     * Read from the "group_id" argument in onViewCreated and sent as-is to the fetch and to every
     * page; it stays 0 when the argument is absent.
     */
    private var groupId: Long = 0
    /**
     * Set only when a model without an exception has been bound. After that, loadData returns at
     * once, so a later retry does not request again.
     */
    private var loaded = false
    /**
     * Key into UserListCache. createFragment gives it a fresh random id on every call, and only
     * the bundle for position 0 carries it.
     */
    private var listId = ""

    /**
     * Replaced in bindTabs by the model's tabs, or by an empty list when the model has none, which
     * leaves the pager with zero pages.
     */
    private var tabs: List<UserTab> = mutableListOf()

    /**
     * Builds pages from the tab list and model it was given. pagerId only feeds the tag used to
     * look for an existing page in fragmentManager.
     */
    private inner class TabPagerAdapter(
        private val pagerId: Int,
        private val tabs: List<UserTab>,
        private val userModel: UserListModel,
        private val fragmentManager: FragmentManager
    ) : FragmentStateAdapter(this@MultiLikeContainerFragment) {

        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment {
            // The tag has the form "android:switcher:<pagerId>:<position>", so pager id 7 at
            // position 2 gives "android:switcher:7:2".
            val tag = makeFragmentTag(pagerId, position)
            var fragment = fragmentManager.findFragmentByTag(tag)

            listId = UserListCache.newRandomId()
            UserListCache.putCache(listId, userModel)

            if (fragment != null) {
                return fragment
            }
            // These keys must match the ones MultiLikeListFragment.loadArguments reads. A null
            // source, resId or count is written as 0, and a source of 0 is the "all" case both in
            // the tab strip and in the list's report.
            val bundle = Bundle()
            bundle.putLong("group_id", groupId)
            bundle.putInt("multi_like_action_type", 1)
            bundle.putInt("multi_like_source", tabs[position].source ?: 0)
            // Only the first tab asks its list fragment for the unfiltered likers.
            bundle.putBoolean("multi_like_isall", position == 0)
            bundle.putInt("multi_like_resource_id", userModel.resId ?: 0)
            bundle.putInt("multi_like_count", tabs[position].count ?: 0)
            if (position == 0) {
                // only the "all" tab reuses the already loaded user list from the cache
                bundle.putString("multi_like_list_id", listId)
            }
            fragment = MultiLikeListFragment()
            fragment.arguments = bundle

            return fragment
        }

        private fun makeFragmentTag(pagerId: Int, position: Int) = "android:switcher:$pagerId:$position"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // RebrandingHelper.select picks between the two layout variants.
        val layout = RebrandingHelper.select(R.layout.feed_multi_like_fragment, R.layout.feed_multi_like_fragment_rebranding)

        // Inflation is the same in both branches; only when RepostHandler2 reports itself enabled
        // is the inflated view also passed through wrapForViewPager2.
        return ClassRegistry.require(RepostHandler2::class.java, 199, 2)
            .let { handler ->
                if (handler.isEnabled()) {
                    val transView = inflater.inflate(layout, container, false)
                    transView.wrapForViewPager2()
                } else {
                    inflater.inflate(layout, container, false)
                }
            }
    }

    /**
     * The view model must exist before loadData calls fetchLikers. The observer is bound to
     * viewLifecycleOwner, so it goes away with the view, and a model with an exception routes to
     * the error page instead of the tabs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groupId = arguments?.getLong("group_id") ?: 0
        viewModel = ViewModelProvider(this).get(
            MultiLikeDetailViewModel::class.java
        )
        loadData()
        viewModel.userListModel.observe(viewLifecycleOwner, Observer<UserListModel> { model ->
            if (model.exception != null) {
                showErrorPage()
            } else {
                loaded = true
                showPageState(false)
                bindTabs(model)
            }
        })
    }

    private fun isNetworkAvailable(): Boolean = CoreUtils.instance.isNetworkAvailable()

    /**
     * Also serves as the error page's retry action. Without network it shows the error page and
     * makes no request; otherwise it shows the pager group and fetches with action type 1.
     */
    private fun loadData() {
        if (loaded) {
            return
        }

        if (!isNetworkAvailable()) {
            showErrorPage()
        } else {
            showPageState(false)
            viewModel.fetchLikers(groupId, 1)
        }
    }

    /**
     * Switches to the error group and binds an error state. The icon and title are chosen by
     * network availability at the moment the layout reads them, so a device that is offline and
     * one whose request failed see different texts. Retry goes back through loadData.
     */
    private fun showErrorPage() {
        showPageState(true)
        val pageState: PageStateLayout = requireView().findViewById(R.id.page_state)
        pageState.bindState(
            object : IPageState {
                override fun getPageState(): IPageState.PageState = IPageState.PageState.PageState_ERROR
                override fun getIconRes(): Int? =
                    if (!isNetworkAvailable()) R.drawable.q4 else R.drawable.q3

                override fun getTopMargin(): Int? = 48
                override fun getButtonTextRes(): Int? = R.string.k7

                override fun getTitleRes(): Int? =
                    if (!isNetworkAvailable()) R.string.aco else R.string.ace
            },
            object : PageStateListener {
                override fun onRetry() {
                    loadData()
                }
            }
        )

        // Sends a "like"/"click" report each time the error page is shown.
        ClassRegistry.require(HeloEntranceReporter::class.java, 73, 2).report(mEventParamHelper, "like", "click")
    }

    /**
     * If no fragment carries the current page's tag, or it is not a PlaybackListener, this reports
     * false.
     */
    override fun canScrollUp(): Boolean {
        val viewPager: ViewPager2 = requireView().findViewById(R.id.viewPager)
        // FragmentStateAdapter tags its pages with "f" followed by the item id
        val fragment = childFragmentManager.findFragmentByTag("f${viewPager.currentItem}") as? PlaybackListener
        return fragment?.canScrollUp() ?: false
    }

    /**
     * The adapter gets childFragmentManager, so existing pages are looked up among this fragment's
     * own children. The pager is only set when the view still exists.
     */
    private fun bindTabs(userModel: UserListModel) {
        tabs = userModel.tabs ?: mutableListOf<UserTab>()
        val viewPager: ViewPager2? = view?.findViewById(R.id.viewPager)
        if (viewPager != null) {
            viewPager.adapter = TabPagerAdapter(
                viewPager.id,
                tabs,
                userModel,
                childFragmentManager
            )
        }

        bindTabLayout(tabs)
    }

    /**
     * Builds one label per tab, in the same order as the pages. A tab with a nonzero source shows
     * its icon from MultiLikeIconMapper with the formatted count. A source of 0 or null shows no
     * icon and the R.string.avv text, a space and the count. For example, a tab with null source
     * and null count becomes an icon-less label formatted from 0.
     */
    private fun bindTabLayout(tabs: List<UserTab>) {
        val tabItems: MutableList<TabIconLabel> =
            ArrayList<TabIconLabel>(tabs.size)

        for (tab in tabs) {
            val likeType = tab.source ?: 0
            val count = tab.count?.toLong() ?: 0L
            val tabItem = if (likeType != 0) {
                TabIconLabel(
                    MultiLikeIconMapper.getIcon(likeType).resId,
                    CountFormatter.format(
                        AppContextHolder.instance().appContext(),
                        count,
                        false
                    )
                )
            } else {
                TabIconLabel(
                    null,
                    AppContextHolder.instance().appContext().getString(R.string.avv) + " " + CountFormatter.format(
                        AppContextHolder.instance().appContext(),
                        count,
                        false
                    )
                )
            }
            tabItems.add(tabItem)
        }

        // The labels are paired with the same ViewPager2 that bindTabs gave the adapter.
        val tabLayout: SlidingViewPager2TabLayout = requireView().findViewById(R.id.tabs)
        tabLayout.setupWithTabItems(
            tabItems,
            requireView().findViewById(R.id.viewPager)
        )
    }

    /**
     * true shows the page-state layout and its scroll view and hides the coordinator, app bar and
     * pager; false does the exact reverse, so exactly one of the two groups is visible.
     */
    private fun showPageState(isError: Boolean) {
        if (isError) {
            requireView().findViewById<PageStateLayout>(R.id.page_state).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.nested_scroll_view).visibility = View.VISIBLE
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout).visibility = View.GONE
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
            requireView().findViewById<ViewPager2>(R.id.viewPager).visibility = View.GONE
        } else {
            requireView().findViewById<PageStateLayout>(R.id.page_state).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.nested_scroll_view).visibility = View.GONE
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout).visibility = View.VISIBLE
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
            requireView().findViewById<ViewPager2>(R.id.viewPager).visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * group_id is always written. Event parameters are written into the same bundle only when
         * a helper is passed.
         */
        fun newInstance(groupId: Long, eventParamHelper: EventParamHelper?): MultiLikeContainerFragment {
            val bundle = Bundle()
            bundle.putLong("group_id", groupId)
            if (eventParamHelper != null) {
                EventLogger.writeToBundle(bundle, eventParamHelper)
            }
            val container = MultiLikeContainerFragment()
            container.arguments = bundle
            return container
        }
    }

    /**
     * Adds no parameters of its own.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }
}
