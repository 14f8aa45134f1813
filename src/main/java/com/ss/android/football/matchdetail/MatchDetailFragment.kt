/*
 * Shows one football match as a tab page: a header and title view bound to match data from an
 * activity-scoped view model, and live-room and chat-room tabs built from the fragment arguments.
 * Lifecycle callbacks and tab changes drive analytics: an enter event when a tab becomes timed,
 * and a stay event with the milliseconds since pageStartTime when it stops being timed. A
 * FootballEventListener shared with both child tabs collects their error counts, which onDestroy
 * reports at most once. The fragment registers on EventBus in onCreate so a
 * ChangeMatchDetailTabEvent can switch its pager.
 */
package com.ss.android.football.matchdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.common.secopen.service.observer.SecOpenObserver
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.share.transformer.TextShareTransformer
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.event.sendEvent
import com.ss.android.dynamic.chatroom.ChatRoomFragment
import com.ss.android.dynamic.chatroom.ChatRoomViewModel
import com.ss.android.football.base.FootballTabFragment
import com.ss.android.football.base.TabHolder
import com.ss.android.football.event.ChangeMatchDetailTabEvent
import com.ss.android.football.event.ContentShowErrorEvent
import com.ss.android.football.event.EnterMatchSubTabEvent
import com.ss.android.football.event.FootballEventListener
import com.ss.android.football.event.MatchDetailShowEvent
import com.ss.android.football.event.StayMatchSubTabEvent
import com.ss.android.football.matchdetail.header.MatchDetailHeaderView
import com.ss.android.football.matchdetail.header.MatchDetailTitleView
import com.ss.android.football.matchdetail.liveroom.LiveRoomFragment
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.share.FootballShareLinkHelper
import com.ss.android.football.share.FootballShareModel
import com.ss.android.football.subscribe.manager.SubscribeManager
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSViewPager
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.listener.OnTabChangeListener
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import kotlin.math.abs

class MatchDetailFragment : FootballTabFragment(), LayerHost {

    /**
     * Scoped to the activity, so other fragments of the same activity see the same match data and
     * polling.
     */
    private val viewModel: MatchDetailViewModel by activityViewModels()

    /**
     * Filled from the arguments in createTabHolders and never null after that; events still fall
     * back to an empty string.
     */
    private var matchId: String? = null

    private var liveId: String? = null

    /**
     * Set by createHeaderView and createTitleView; until then both views are null, which is why
     * every use goes through a safe call.
     */
    private var headerView: MatchDetailHeaderView? = null

    private var titleView: MatchDetailTitleView? = null

    private var chatRoomViewModel: ChatRoomViewModel? = null

    /**
     * Start of the stay timing for the tab in selectedTab; reset in onViewCreated, onResume after
     * the first one, and onTabSelected.
     */
    private var pageStartTime: Long = 0

    private var selectedTab: Int = 0

    /**
     * Written in onPause and read in onResume to find how long the page was away.
     */
    private var pauseTimeMillis: Long = 0

    private var tabIndex: Int = 0

    /**
     * Stays true until the end of the first onResume, because onViewCreated has already sent the
     * enter event for that first showing.
     */
    private var firstResume: Boolean = true

    private val job = SupervisorJob()

    private var liveRoomFragment: LiveRoomFragment? = null

    /**
     * Passed to both child fragments, which record their error counts and sent flags on it.
     */
    private val eventListener = FootballEventListener()

    companion object {
        // The keys set here are read back under the same names; "tab" picks the initial tab and
        // "position" goes only into the page view event.
        fun newInstance(matchId: String, liveId: String, tab: Int, position: String): MatchDetailFragment {
            val fragment = MatchDetailFragment()
            val args = Bundle()
            args.putString("match_id", matchId)
            args.putString("live_id", liveId)
            args.putInt("tab", tab)
            args.putString("position", position)
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Set at construction, so the ContentShowErrorEvent duration covers this instance's whole
        // lifetime.
        eventListener.apply { startTime = System.currentTimeMillis() }
    }

    override fun getInitialTab() = tabIndex

    override fun onDestroy() {
        super.onDestroy()
        // Reported before the header timer stops and before the fragment leaves EventBus.
        reportStayEvent()
        job.cancel()
        headerView?.stopTimer()
        EventBus.getDefault().unregister(this)
    }

    override fun getPageName(): String {
        return "MatchDetailFragment"
    }

    private fun reportPageView() {
        // Login state is sent as 1 or 0.
        val isLogin = if (CoreUtils.loginManager.isLogin()) 1 else 0
        val position = arguments?.getString("position", "") ?: ""
        sendEvent(MatchDetailShowEvent(isLogin, matchId, liveId, position))
    }

    private fun hasMatchDetailData(): Boolean {
        val currentData = viewModel.matchData.value
        // True only when the current match progress reports finished; no data yet or any null link
        // gives false.
        return currentData?.progress?.status?.isFinished() ?: false
    }

    private fun reportStayEvent() {
        // Sends only if neither flag is set, then sets both, so a second call sends nothing.
        // Example: created at 10 000 ms and destroyed at 70 000 ms reports 60 000.
        if (eventListener.isLiveEventSent.not() && eventListener.isChatEventSent.not()) {
            sendEvent(
                    ContentShowErrorEvent(
                            matchId,
                            liveId,
                            System.currentTimeMillis() - eventListener.startTime,
                            eventListener.liveEmptyCount,
                            eventListener.liveNetworkErrorCount,
                            eventListener.liveErrorCount,
                            eventListener.chatEmptyCount,
                            eventListener.chatNetworkErrorCount,
                            eventListener.chatErrorCount
                    )
            )
            eventListener.isLiveEventSent = true
            eventListener.isChatEventSent = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Uses the pager's current item, not selectedTab, and needs the view to still exist here.
        AsyncEventDispatcher.dispatch(StayMatchSubTabEvent(matchId ?: "", liveId ?: "",
                getTabTitle(view!!.findViewById<SSViewPager>(R.id.base_football_vp).currentItem).toString(),
                System.currentTimeMillis() - pageStartTime))
        headerView?.stopTimer()
        pauseTimeMillis = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because onViewCreated already set pageStartTime and sent the
        // enter event.
        if (!firstResume) {
            pageStartTime = System.currentTimeMillis()
            AsyncEventDispatcher.dispatch(EnterMatchSubTabEvent(matchId ?: "", liveId ?: "", getTabTitle(selectedTab).toString()))
            if (hasMatchDetailData()) {
                // Whole seconds away; paused at 100 000 ms and resumed at 104 500 ms gives 4, the
                // extra 500 ms being dropped.
                val duration = (System.currentTimeMillis() - pauseTimeMillis) / 1000
                headerView?.advanceTime(duration)
            }
        }
        firstResume = false
        // Runs on every resume, including the first.
        viewModel.refresh()
    }

    override fun createTabHolders(): MutableList<TabHolder> {
        liveId = arguments?.getString("live_id", "") ?: ""
        matchId = arguments?.getString("match_id", "") ?: ""
        val list = mutableListOf<TabHolder>()
        // liveId was just set to a non-null value, so this block always runs and the list is
        // always the live tab at index 0, then the chat tab at index 1.
        liveId?.let { liveRoomId ->
            val liveTabData = TopTab().apply {
                id = "live"
                isDefault = true
                showName = getString(R.string.bb2)
            }
            liveRoomFragment = LiveRoomFragment.newInstance(liveRoomId, eventListener)
            liveRoomFragment?.let { list.add(TabHolder(liveTabData, it)) }

            val chatRoomTabData = TopTab().apply {
                id = "chat"
                isDefault = true
                showName = getString(R.string.baz)
            }
            // apply returns the fragment's own helper, so "extra_from" is put on that helper
            // itself before it is handed to the chat room.
            val chatRoomFragment = ChatRoomFragment.newInstance(liveRoomId, this.mEventParamHelper.apply {
                put("extra_from", "football")
            }, eventListener)
            list.add(TabHolder(chatRoomTabData, chatRoomFragment))
        }
        return list
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMatchDetailTabEvent(event: ChangeMatchDetailTabEvent) {
        // Does nothing once the view is gone.
        view?.findViewById<SSViewPager>(R.id.base_football_vp)?.currentItem = event.tabIndex
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        eventParamHelper.put("match_id", arguments?.getString("match_id", "") ?: "")
    }

    override fun onTabSelected(position: Int) {
        // Selections before the first resume are ignored, since onViewCreated already timed the
        // initial tab.
        if (firstResume) return

        AsyncEventDispatcher.dispatch(EnterMatchSubTabEvent(matchId ?: "", liveId ?: "", getTabTitle(position).toString()))

        // Example: selectedTab 0, pageStartTime 5 000, position 1 chosen at 12 000 ms gives a stay
        // of 7 000 for tab 0, then selectedTab 1 and a new start of 12 000.
        if (this.selectedTab != position) {
            AsyncEventDispatcher.dispatch(StayMatchSubTabEvent(matchId ?: "", liveId ?: "", getTabTitle(selectedTab).toString(),
                    System.currentTimeMillis() - pageStartTime))
            selectedTab = position
        }
        pageStartTime = System.currentTimeMillis()
    }

    override fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The header is wrapped in a FrameLayout and also kept in headerView for later binding.
        return FrameLayout(parent.context).apply {
            headerView = MatchDetailHeaderView(parent.context)
            headerView?.let {
                addView(it)
            }
        }
    }

    override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        super.onAppBarOffsetChanged(appBarLayout, verticalOffset)
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses; with a scroll range of 300 and offset -120 this sets -180, and 0 when fully
        // collapsed.
        chatRoomViewModel?.getCountLiveData()?.value =
                abs(verticalOffset) - appBarLayout.totalScrollRange

        // Example: header 400 px and title 100 px give 300, so the title becomes visible once the
        // bar has scrolled 300 px.
        var alphaLen = headerView?.measuredHeight ?: 0
        alphaLen -= titleView?.measuredHeight ?: 0

        headerView?.updateHeaderAlpha(-verticalOffset, alphaLen)
        titleView?.setTitleVisible(-verticalOffset >= alphaLen)
    }

    override fun createTitleView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The share model is built once from the arguments, before any match data arrives.
        val view = MatchDetailTitleView(parent.context!!)
        titleView = view
        view.apply {
            setEventParamHelper(this@MatchDetailFragment.mEventParamHelper)
            val mid = arguments?.getString("match_id", "") ?: ""
            val lid = arguments?.getString("live_id") ?: ""
            this.setShareModel(FootballShareModel(
                    ClassRegistry.getService(TextShareTransformer::class.java, 279, 2).transform(lid, mid),
                    FootballShareLinkHelper.buildShareLink(FootballShareLinkHelper.getShareBaseUrl(), mid, lid),
                    EventDefine.SharePosition.FOOTBALL_SHARE_MATCH_PAGE
            ))
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInitialTab() returns tabIndex, so it must be read from the arguments before
        // super.onViewCreated.
        tabIndex = arguments?.getInt("tab", 0) ?: 0
        super.onViewCreated(view, savedInstanceState)

        reportPageView()
        // Clears avatars left from an earlier view before new data is bound.
        headerView?.resetAvatars()
        // Taken from the activity, so it is the same instance the chat room tab can reach.
        chatRoomViewModel = activity?.let { ViewModelProviders.of(it).get(ChatRoomViewModel::class.java) }

        titleView?.initView()

        // 监听比赛数据
        viewModel.matchData.observe(viewLifecycleOwner, SecOpenObserver(viewModel.matchId, "football_header", viewLifecycleOwner) {
            // Runs on every match data emission while the view lifecycle is active, rebinding both
            // header and title.
            headerView?.bind(it, this.parentFragmentManager)
            titleView?.bind(it)
        })

        // 监听订阅数据
        SubscribeManager.getSubscribeHandler(FootballMatchDetailModel::class.java)?.getUiSubscribeLiveData()?.observe(viewLifecycleOwner, Observer { resource ->
            resource?.data?.let { data -> headerView?.bindSubscribeButton(data, this.parentFragmentManager) }
        })

        // Polling for both view models starts only after their observers are attached.
        chatRoomViewModel?.startPolling()

        viewModel.startPolling()

        selectedTab = tabIndex
        // interactive is turned off whenever the page opens on any tab other than the first.
        if (selectedTab != 0) {
            interactive = false
        }

        // Starts timing the initial tab; later timing goes through onResume and onTabSelected.
        pageStartTime = System.currentTimeMillis()
        AsyncEventDispatcher.dispatch(EnterMatchSubTabEvent(matchId ?: "", liveId ?: "", getTabTitle(tabIndex).toString()))

        view.findViewById<SlidingTabLayout>(R.id.football_sliding_tabs).setOnTabSelectListener(object : OnTabChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // When userSelected is set, the selection is not forwarded and the flag is
                // cleared, so the page change only counts as a selection when that flag is not
                // set.
                if (!userSelected) {
                    onTabSelected(position)
                } else {
                    userSelected = false
                }
            }
        })
    }
}
