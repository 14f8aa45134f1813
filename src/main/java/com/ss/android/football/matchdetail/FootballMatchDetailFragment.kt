/*
 * A football match detail screen built on a tabbed base fragment. It reads the match id, live id,
 * starting tab and entry position from its arguments, and builds a live tab and a chat tab that
 * share one event listener. It supplies a header and a collapsing title view, both fed from an
 * activity-scoped view model. Lifecycle and tab callbacks report page enter, tab switch, page exit
 * and a one-time page load, with startTime marking when the current tab's visit began. App bar
 * scrolling drives the header scroll, the title collapse and the chat room view model's offset,
 * while the default EventBus delivers tab change requests between onCreate and onDestroy.
 */
package com.ss.android.football.matchdetail

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.calloflayer.core.page.LayerPage
import com.bytedance.i18n.service.ServiceLocator
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.app.AppContextService
import com.ss.android.application.share.api.ShareDescService
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.dynamic.chatroom.ChatRoomFragment
import com.ss.android.dynamic.chatroom.ChatRoomViewModel
import com.ss.android.football.base.FootballBaseMainFragment
import com.ss.android.football.base.MatchDetailTab
import com.ss.android.football.event.ChangeMatchDetailTabEvent
import com.ss.android.football.event.FootballEventListener
import com.ss.android.football.event.PageEnterEvent
import com.ss.android.football.event.PageExitEvent
import com.ss.android.football.event.PageLoadEvent
import com.ss.android.football.event.TabSwitchEvent
import com.ss.android.football.matchdetail.header.MatchDetailHeaderView
import com.ss.android.football.matchdetail.header.MatchDetailTitleView
import com.ss.android.football.matchdetail.liveroom.LiveRoomFragment
import com.ss.android.football.model.MatchDetailData
import com.ss.android.football.share.FootballShareUrlHelper
import com.ss.android.football.share.MatchDetailShareInfo
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SSViewPager
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.utils.DimensUtils
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import kotlin.math.abs

class FootballMatchDetailFragment : FootballBaseMainFragment(), LayerPage {

    companion object {
        /**
         * The argument keys written here must match the keys read back in loadTabHolders,
         * createTitleView, onViewCreated and reportPageEnter.
         */
        fun newInstance(matchId: String, liveId: String, initialTab: Int, position: String): FootballMatchDetailFragment =
            FootballMatchDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("match_id", matchId)
                    putString("live_id", liveId)
                    putInt("tab", initialTab)
                    putString("position", position)
                }
            }
    }

    private var selectedTab: Int = 0
    private var liveId: String? = null
    private var matchId: String? = null
    private var chatRoomViewModel: ChatRoomViewModel? = null
    private var headerView: MatchDetailHeaderView? = null
    private var titleView: MatchDetailTitleView? = null
    private val eventListener = FootballEventListener()
    private var liveRoomFragment: LiveRoomFragment? = null
    override fun loadTabHolders(): List<MatchDetailTab> {
        // orEmpty makes liveId non-null here, so the let block below always runs and both tabs are
        // added, even when no live id was passed and the id is an empty string.
        liveId = arguments?.getString("live_id", "").orEmpty()
        // Unlike liveId, matchId stays null when the fragment has no arguments, so later uses pass
        // it through orEmpty or as a nullable value.
        matchId = arguments?.getString("match_id", "")
        val tabHolders = mutableListOf<MatchDetailTab>()

        liveId?.let {
            tabHolders.add(
                MatchDetailTab(
                    TopTab().apply {
                        id = "live"
                        isDefault = true
                        showName = getString(R.string.football_live)
                    },
                    LiveRoomFragment.newInstance(it, eventListener).also { fragment ->
                        liveRoomFragment = fragment
                    }
                )
            )

            tabHolders.add(
                MatchDetailTab(
                    TopTab().apply {
                        id = "chat"
                        isDefault = true
                        showName = getString(R.string.football_chat)
                    },
                    ChatRoomFragment.newInstance(it, mEventParamHelper.apply {
                        put("extra_from", "football")
                    }, eventListener)
                )
            )
        }
        return tabHolders
    }

    override fun createTitleView(inflater: LayoutInflater, parent: ViewGroup): View? {
        titleView = MatchDetailTitleView(parent.context!!).apply {
            setEventParamHelper(mEventParamHelper)
            val matchId = arguments?.getString("match_id", "").orEmpty()
            val liveId = arguments?.getString("live_id").orEmpty()
            // The share URL is built from the share host plus both ids, and missing ids become
            // empty strings.
            val matchDetailInfo = FootballShareUrlHelper.toMatchDetailPageUrl(FootballShareUrlHelper.shareHost(), matchId, liveId)
            val title: String = ServiceLocator.getService(ShareDescService::class.java)
                .getShareDesc(liveId, matchId)
            val sharePosition = EventDefine.SharePosition.FOOTBALL_SHARE_MATCH_PAGE
            setMatchInfo(
                MatchDetailShareInfo(
                    title,
                    matchDetailInfo,
                    sharePosition,
                )
            )
        }
        return titleView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is read before calling super, so addLayoutViews, which returns initialTab, already
        // gives the argument value if the base class calls it during its own onViewCreated.
        initialTab = arguments?.getInt("tab") ?: 0
        super.onViewCreated(view, savedInstanceState)
        reportPageEnter()
        headerView?.start()

        // ViewModelProviders.of(activity) scopes the view model to the activity, so any fragment
        // in the same activity that asks for ChatRoomViewModel gets this same instance.
        chatRoomViewModel = activity?.let {
            ViewModelProviders.of(it).get(ChatRoomViewModel::class.java)
        }

        // statusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = Color.BLACK
        }
        titleView?.start()
        // Each MatchDetailData emission, including the one triggered by loadMatchDetail below, is
        // pushed to both the header and the title view.
        viewModel.matchData.observe(
            this,
            object : Observer<MatchDetailData> {
                override fun onChanged(it: MatchDetailData) {
                    headerView?.bindData(it)
                    titleView?.bindData(it)
                }
            }
        )
        chatRoomViewModel?.run {
            start()
        }

        viewModel.loadMatchDetail()
        selectedTab = initialTab
        if (selectedTab != 0) {
            setContentVisible(false)
        }
        // This starts the visit clock for the first tab; onTabPageSelected and onResume reset it
        // later.
        startTime = System.currentTimeMillis()

        // The first tab view is reported here, which is why the first onResume skips its own
        // TabSwitchEvent.
        AsyncEventReporter.report(TabSwitchEvent(matchId.orEmpty(), liveId.orEmpty(), getTabTitle(initialTab).toString()))
        val slidingTabLayout = view.findViewById<SlidingTabLayout>(R.id.football_sliding_tabs)
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // When isPageChanging is set, exactly one tab-select callback is swallowed and the
                // flag is cleared, so onTabPageSelected does not run for that selection.
                if (!isPageChanging) {
                    onTabPageSelected(position)
                } else {
                    isPageChanging = false
                }
            }

            // do nothing here
            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun reportPageEnter() {
        BuzzEventBus.post(
            PageEnterEvent(
                if (NetworkUtils.isNetworkAvailable(ServiceLocator.getService(AppContextService::class.java).getAppContext())) 1 else 0,
                matchId,
                liveId,
                arguments?.getString("position", "").orEmpty()
            )
        )
    }

    override fun getPageName(): String {
        return "MatchDetailFragment"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMatchDetailTabEvent(event: ChangeMatchDetailTabEvent) {
        // requireView throws if the event arrives while the fragment has no view; setting
        // currentItem moves the pager to the requested tab.
        val viewPager: ViewPager = requireView().findViewById(R.id.base_football_vp)
        viewPager.currentItem = event.tabIndex
    }

    /**
     * activityViewModels shares one LiveRoomViewModel across all fragments of the host activity.
     */
    private val viewModel: LiveRoomViewModel by activityViewModels()

    private var initialTab: Int = 0

    /**
     * It stays true until the first onResume ends, so page selections fired during initial setup
     * are ignored by onTabPageSelected.
     */
    private var isFirstResume: Boolean = true
    private var startTime: Long = 0L

    override fun addLayoutViews(): Int {
        return initialTab
    }

    /**
     * For example, with selectedTab 0, picking tab 1 after 5 s reports a switch to tab 1 and an
     * exit from tab 0 lasting about 5000 ms, then restarts the clock; selecting the same index
     * again reports only the switch.
     */
    override fun onTabPageSelected(pageIndex: Int) {
        if (isFirstResume) {
            return
        }
        AsyncEventReporter.report(TabSwitchEvent(matchId.orEmpty(), liveId.orEmpty(), getTabTitle(pageIndex).toString()))
        if (selectedTab != pageIndex) {
            AsyncEventReporter.report(
                PageExitEvent(
                    matchId.orEmpty(), liveId.orEmpty(), getTabTitle(selectedTab).toString(), System.currentTimeMillis() - startTime
                )
            )
            selectedTab = pageIndex
        }
        startTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            startTime = System.currentTimeMillis()
            AsyncEventReporter.report(TabSwitchEvent(matchId.orEmpty(), liveId.orEmpty(), getTabTitle(selectedTab).toString()))
        }
        isFirstResume = false
        // Refresh runs on every resume, including the first one.
        viewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        // The exited tab is read from the pager's current item rather than selectedTab, and the
        // duration counts from the last startTime reset.
        AsyncEventReporter.report(
            PageExitEvent(
                matchId.orEmpty(),
                liveId.orEmpty(),
                getTabTitle(requireView().findViewById<SSViewPager>(R.id.base_football_vp).currentItem).toString(),
                System.currentTimeMillis() - startTime
            )
        )
    }

    override fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup): View {
        return FrameLayout(parent.context).apply {
            headerView = MatchDetailHeaderView(parent.context).also {
                addView(it)
            }
        }
    }

    override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        super.onAppBarOffsetChanged(appBarLayout, verticalOffset)
        // verticalOffset runs from 0 down to -totalScrollRange, so the value given is 0 when fully
        // collapsed and negative otherwise: with a range of 300 and an offset of -100 it is 100 -
        // 300 = -200.
        chatRoomViewModel?.appBarOffset?.b(abs(verticalOffset) - appBarLayout.totalScrollRange)
        headerView?.let {
            // Both views use a 110 dp threshold, for example 220 px at density 2, and the title
            // counts as collapsed once the upward scroll reaches it.
            val scrollTo = DimensUtils.dpToPx(110, it.context).toInt()
            it.updateScroll(-verticalOffset, scrollTo)
        }
        titleView?.let {
            val scrollTo = DimensUtils.dpToPx(110, it.context).toInt()
            it.updateCollapsed(-verticalOffset >= scrollTo)
        }
    }

    /**
     * This Job is never used as a coroutine parent here; it is only cancelled in onDestroy.
     */
    private val scope = Job()

    override fun onDestroy() {
        super.onDestroy()
        // The page load summary is posted before the rest of the teardown, using the counters that
        // the tabs collected through eventListener.
        reportPageLoad()
        scope.cancel()
        headerView?.release()
        EventBus.getDefault().unregister(this)
    }

    private fun reportPageLoad() {
        // The isReported flag on the shared listener limits PageLoadEvent to one post per
        // listener.
        if (eventListener.isReported) {
            return
        }
        BuzzEventBus.post(
            PageLoadEvent(
                matchId,
                liveId,
                eventListener.messageCount,
                eventListener.messageVisibleCount,
                eventListener.messageScrollPercent,
                eventListener.likeCount,
                eventListener.giftTab,
                eventListener.giftCount,
            )
        )
        eventListener.isReported = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // greenrobot EventBus throws when the same subscriber registers twice, so the check guards
        // repeated onCreate calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
