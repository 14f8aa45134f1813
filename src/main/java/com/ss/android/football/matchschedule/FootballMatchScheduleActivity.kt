/*
 * Hosts the football match schedule screen. On create it reads a league id and position from the
 * intent, gets a view model, shows the loading panel and asks the view model for the first page of
 * that league. The view model's schedule live data then drives the panels: a null or empty league
 * list shows the error panel with a retry button, and otherwise each league with a name and id
 * becomes a pager tab, with the requested league's tab selected. The error event is sent only for
 * the first observed result, and slide-to-close works only while the first tab is showing.
 */
package com.ss.android.football.matchschedule

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.framework.services.api.eventlog.EventLogService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.network.utils.NetworkUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.home.BuzzHomeTabService
import com.ss.android.buzz.home.event.CategoryChangeEvent as TabSwitchEvent
import com.ss.android.common.util.DeviceUtils
import com.ss.android.football.event.EnterSchedulePageEvent
import com.ss.android.football.event.ScheduleShowEvent
import com.ss.android.football.event.send
import com.ss.android.football.model.FootballMatchLeagueModel
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.viewpager.ViewPagerFixed
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

class FootballMatchScheduleActivity : BuzzAbsSlideCloseActivity() {
    companion object {}

    internal var leagueId: Long = 0L

    /**
     * Read from the "position" intent extra, so it can be null, and sent once in
     * EnterSchedulePageEvent.
     */
    private var position: String? = ""
    private var pagerAdapter: TabPagerAdapter? = null

    internal var viewModel: FootballMatchScheduleViewModel? = null
    /**
     * Index of the tab whose id equals leagueId, clamped to 0. The adapter passes use_first_load =
     * true only to the fragment at this index.
     */
    private var currentTabIndex = 0
    /**
     * Set to false after the first schedule result is handled, so showError sends
     * ScheduleShowEvent for that first result only.
     */
    private var shouldReportError = true

    private fun reportPosition() {
        send(EnterSchedulePageEvent(position))
    }

    private fun observeSchedule() {
        viewModel?.scheduleLiveData?.observe(this@FootballMatchScheduleActivity, Observer {
            val leagueInfoList = it.leagueInfoList
            when {
                leagueInfoList.isNullOrEmpty() -> showError()
                else -> {
                    showContent()
                    // Only leagues with a non-empty name and a non-null id become tabs. If every
                    // entry is dropped, the content panels still show, with zero tabs.
                    bindTabs(leagueInfoList.filter {
                        !it.name.isNullOrEmpty() && it.id != null
                    })
                }
            }
            // This is cleared after the branch above, so a showError call for the first result
            // still sees true.
            shouldReportError = false
        })
    }

    private fun bindBackButton() {
        findViewById<SimpleImageView>(R.id.title_bar_back).setOnClickListener {
            onBackPressed()
        }
    }

    internal fun showLoading() {
        findViewById<View>(R.id.loading_panel).visibility = View.VISIBLE
        findViewById<View>(R.id.error_panel).visibility = View.GONE
        findViewById<SlidingTabLayout>(R.id.schedule_tab).visibility = View.GONE
        findViewById<ViewPagerFixed>(R.id.schedule_vp).visibility = View.GONE
    }

    private fun showContent() {
        findViewById<View>(R.id.loading_panel).visibility = View.GONE
        findViewById<View>(R.id.error_panel).visibility = View.GONE
        findViewById<SlidingTabLayout>(R.id.schedule_tab).visibility = View.VISIBLE
        findViewById<ViewPagerFixed>(R.id.schedule_vp).visibility = View.VISIBLE
    }

    private fun showError() {
        findViewById<View>(R.id.loading_panel).visibility = View.GONE
        findViewById<View>(R.id.error_panel).visibility = View.VISIBLE
        findViewById<SlidingTabLayout>(R.id.schedule_tab).visibility = View.GONE
        findViewById<ViewPagerFixed>(R.id.schedule_vp).visibility = View.GONE
        // A new debounced retry listener is attached each time the error panel is shown.
        findViewById<View>(R.id.error_panel).findViewById<SSTextView>(R.id.retry_btn)
            .setOnClickListener(
                RetryClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    this
                )
            )
        if (shouldReportError) {
            // If the network is available, the failure is labelled a server error. Otherwise it is
            // labelled a network error.
            val errorMessage = when (NetworkUtils.isAvailable()) {
                true -> "serverError"
                false -> "networkError"
            }
            // The duration is the current time minus the view model's lastLoadTime, or minus 0
            // when there is no view model.
            send(
                ScheduleShowEvent(
                    0,
                    leagueId.toString(),
                    System.currentTimeMillis() - (viewModel?.lastLoadTime ?: 0L),
                    errorMessage
                )
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // When nothing else is in this task, the app's own launch intent is started after
        // finishing. The sticky tab event is posted first so it stays available once the launched
        // screen subscribes.
        if (isTaskRoot) {
            ClassRegistry.require(EventLogService::class.java, 77, 1).log("Click Notification")
            val launchIntent = DeviceUtils.getLaunchIntent(this, packageName);
            launchIntent?.setPackage(packageName)
            if (launchIntent != null) {
                EventBus.getDefault().postSticky(TabSwitchEvent("621", ""))
                startActivity(launchIntent)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This is decided on each ACTION_DOWN. For example, with the pager on page 2,
        // slide-to-close is disabled, so horizontal swipes go to the pager.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val vp = findViewById<ViewPagerFixed>(R.id.schedule_vp)
            setSlideCloseEnabled(vp.currentItem == 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.football_schedule_activity)
        // This defaults to 0 when the extra is absent. No tab then matches, and bindTabs falls
        // back to tab 0.
        leagueId = intent.getLongExtra("league_id", 0L)
        position = intent.getStringExtra("position")
        viewModel = ViewModelProvider(this).get(FootballMatchScheduleViewModel::class.java)
        viewModel?.updateLoadTime()
        bindBackButton()
        // Loading is shown before the observer is attached and the load starts, so it stays
        // visible until the first result replaces it.
        showLoading()
        observeSchedule()
        viewModel?.loadFirstPage(leagueId)
        reportPosition()
    }

    override fun onStop() {
        super.onStop()
        // While the enter-transition crash optimizer is active, flush a pre-draw pass on stop
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    private fun bindTabs(tabModelList: List<FootballMatchLeagueModel>) {
        // A new adapter replaces the previous one each time a schedule result arrives.
        pagerAdapter = TabPagerAdapter(supportFragmentManager, tabModelList)
        val viewPager = findViewById<ViewPagerFixed>(R.id.schedule_vp).apply {
            adapter = pagerAdapter
        }
        findViewById<SlidingTabLayout>(R.id.schedule_tab).apply {
            // The tab layout is set up through BuzzHomeTabService before it is bound to the pager.
            ClassRegistry.require(BuzzHomeTabService::class.java, 503, 2).setupTabLayout(this)
            setViewPager(viewPager)
            // indexOfFirst returns -1 when no tab id equals leagueId, for example when leagueId is
            // 0. coerceAtLeast(0) then selects the first tab.
            currentTabIndex = tabModelList.indexOfFirst {
                it.id == leagueId
            }.coerceAtLeast(0)
            currentTab = currentTabIndex
        }
    }

    inner class TabPagerAdapter(fm: FragmentManager, private val tabModelList: List<FootballMatchLeagueModel>) :
        FragmentPagerAdapter(fm, 0) {
        override fun getCount(): Int {
            return tabModelList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // A non-empty league code is preferred as the tab title, with the name as the
            // fallback.
            val tabCode = tabModelList[position].code
            return if (tabCode.isNullOrEmpty()) {
                tabModelList[position].name
            } else {
                tabCode
            }
        }

        override fun getItem(position: Int): Fragment {
            return MatchScheduleFragment().apply {
                this.arguments = Bundle().apply {
                    // Both the league id and use_first_load are written only when the tab has an
                    // id. bindTabs passes only leagues with an id, so these always come through
                    // here.
                    tabModelList.getOrNull(position)?.id?.let {
                        putLong("current_league_id", it)
                        putBoolean("use_first_load", currentTabIndex == position)
                    }
                    putString("tab_name", tabModelList.getOrNull(position)?.name)
                }
            }
        }
    }

}
