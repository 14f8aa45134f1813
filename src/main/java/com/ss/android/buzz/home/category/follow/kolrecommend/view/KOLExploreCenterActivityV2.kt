/*
 * Shows a two-page pager with matching tabs: page 0 holds KolRecommendFragment and page 1 holds
 * ContactFriendsFragment, and both get the intent extras as arguments. onCreate sets things up in
 * order: it registers a RecommendUserAction observer, gets the ContactsViewModel, inflates and
 * binds views, reads direction_tab, and then builds the pager, the title bar and the tabs. When a
 * RecommendUserAction is dispatched, the listener marks the contacts tab as selected in the
 * ViewModel and switches to tab 1. On each touch-down the activity decides whether slide-to-close
 * is enabled for that gesture.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.home.BuzzHomeTabService
import com.ss.android.buzz.home.category.follow.contacts.ContactFriendsFragment
import com.ss.android.buzz.home.category.follow.contacts.ContactsViewModel
import com.ss.android.buzz.recommenduser.RecommendUserAction
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class KOLExploreCenterActivityV2 : BuzzAbsSlideCloseActivity(), ViewPager.OnPageChangeListener {
  private lateinit var tabs: SlidingTabLayout
  private lateinit var viewPager: ViewPager
  private var contactsViewModel: ContactsViewModel? = null
  /**
   * Only the value "contacts" changes anything: setupTabs then starts on tab 1. Any other value
   * leaves tab 0 selected.
   */
  private var directionTab = "recommend"
  private val recommendUserListener = RecommendUserActionListener()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    GlobalActions.observe(this, RecommendUserAction::class.java, recommendUserListener)
    contactsViewModel = ViewModelProvider(this).get(ContactsViewModel::class.java)
    setContentView(R.layout.follow_buzz_kol_explore_center_activity_v2)
    bindViews()
    // If direction_tab is present it must be a String; any other type makes the cast throw.
    intent.extras?.get("direction_tab")?.let { directionTab = it as String }
    // Runs before setupTabs, so viewPager already has its adapter when it is handed to tabs.
    initViewPager()
    initTitleBar()
    setupTabs()
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

  override fun onPageSelected(position: Int) {}

  override fun onPageScrollStateChanged(state: Int) {}

  private fun initViewPager() {
    viewPager.adapter = ExplorePagerAdapter(supportFragmentManager)
    viewPager.adapter?.notifyDataSetChanged()
    viewPager.addOnPageChangeListener(this)
  }

  private fun bindViews() {
    tabs = findViewById(R.id.tabs)
    viewPager = findViewById(R.id.view_pager)
  }

  private fun initTitleBar() {
    val titleBar = findViewById<TitleBarView>(R.id.title_bar_layout)
    titleBar?.run {
      setTitleText(R.string.pa)
      setTitleColor(
          ContextCompat.getColor(
              this@KOLExploreCenterActivityV2,
              R.color.at
          )
      )
      setTitleTextSize(2, 16f)
      setOnBackClickListener { finish() }
    }
  }

  /**
   * The title order must match the page positions in ExplorePagerAdapter.getItem: index 0 is
   * recommendations and index 1 is contacts.
   */
  private fun buildTabTitles(): List<String> {
    val titles = mutableListOf<String>()
    titles.add(resources.getString(R.string.pa))
    titles.add(resources.getString(R.string.a0e))
    return titles
  }

  private fun setupTabs() {
    ClassRegistry.require(BuzzHomeTabService::class.java, 503, 2).setupTabLayout(tabs)
    tabs.setViewPager(viewPager, buildTabTitles())
    tabs.notifyDataSetChanged()
    // For example, direction_tab = "contacts" opens on tab 1, which is ContactFriendsFragment.
    if (directionTab == "contacts") {
      tabs.currentTab = 1
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    if (ev.action == MotionEvent.ACTION_DOWN) {
      // The decision is made only on ACTION_DOWN, so it holds for the whole gesture through its
      // move and up events.
      setSlideEnable(shouldInterceptTouch(ev))
    }
    return super.dispatchTouchEvent(ev)
  }

  // True when the touch is outside the pager, or both the pager and the tabs are idle.
  private fun shouldInterceptTouch(event: MotionEvent): Boolean {
    // The raw touch coordinates are screen coordinates, which match the pager's screen rectangle.
    // For example, a down on the title bar is outside the pager and gives true, while a down on
    // the pager during a page swipe gives false.
    return if (ViewUtils.getViewScreenRect(viewPager).contains(
            event.rawX.toInt(),
            event.rawY.toInt()
        )
    ) {
      if (tabs.isViewPagerScrollIdle && tabs.isTabScrollIdle()) {
        true
      } else {
        false
      }
    } else {
      true
    }
  }

  override fun onStop() {
    // The superclass stop runs before the pre-draw flush, as in the single-page activity.
    onStopSuper()
    // Flush pending pre-draw listeners once the activity has stopped.
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      val activity: Activity = this
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
        }
      }
    }
  }

  fun onStopSuper() {
    super.onStop()
  }

  /**
   * This is an inner class so that getItem can read the activity's intent extras when the adapter
   * asks for a page's fragment.
   */
  inner class ExplorePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
      val args = intent.extras ?: Bundle()

      // getCount returns 2, so only positions 0 and 1 should reach this code; any other position
      // throws.
      return when (position) {
        0 -> KolRecommendFragment().apply {
          arguments = args
        }

        1 -> ContactFriendsFragment().apply {
          arguments = args
        }

        else -> throw IllegalStateException("explore viewpager out of bounds!")
      }
    }

    /**
     * This must stay equal to the number of tab titles and the number of getItem branches.
     */
    override fun getCount(): Int {
      return 2
    }
  }

  private inner class RecommendUserActionListener : ActionConsumer<RecommendUserAction>() {
    override fun onAction(action: RecommendUserAction) {
      // The update runs on the main dispatcher in lifecycleScope, so it touches the views on the
      // main thread and is cancelled once the activity is destroyed.
      lifecycleScope.launch(context = ThreadPools.mainDispatcher()) {
        contactsViewModel?.let {
          // If the ViewModel or its LiveData is null, only the tab switch below happens.
          it.getContactsTabSelected()?.setValue(true)
        }
        // Index 1 is the contacts page, matching buildTabTitles and getItem.
        tabs.currentTab = 1
      }
    }
  }
}
