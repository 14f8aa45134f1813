/*
 * Shows the interest-picking screen: it builds the hobby list from the strategy passed in the
 * intent, records in local settings that the dialog was shown, and keeps the complete button in
 * step with the selections held by HobbySelectionManager. Completing, skipping and pressing back
 * each store the selected interests, set dialogVisibleLiveData and report the action to
 * HobbyStatsReporter. Scrolling past 24dp shows the title-bar title and raises the bar's
 * elevation.
 */
package com.ss.android.buzz.hobbies

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.helo.entrance.settings.IHeloEntranceLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.hobbies.model.HobbyInfo
import com.ss.android.buzz.hobbies.util.HobbyCatalog
import com.ss.android.buzz.hobbies.util.HobbySelectionManager
import com.ss.android.buzz.hobbies.util.HobbyStatsReporter
import com.ss.android.buzz.hobbies.view.ObservableNestedScrollView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.titlebar.TitleBarLayout
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class UserSelectInterestActivity : BuzzAbsActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.entrance_user_select_interest_activity)
    // Null when the extra is absent; it goes unchanged to buildFeedItems.
    val interestStrategy = intent.getStringExtra("interest_strategy")
    initHobbyList(interestStrategy)
  }

  override fun onResume() {
    super.onResume()

    // Reapplied on every resume; the ?. chain skips the remaining steps if any of them returns
    // null.
    ImmersionBar.with(this)
        ?.transparentStatusBar(true)
        ?.statusBarColor(R.color.b)
        ?.init()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Back is reported and saved just like done and skip, after super has started finishing.
    HobbyStatsReporter.instance.reportInterestClick("back")
    saveSelectedInterests()
  }

  override fun onStop() {
    super.onStop()
    // Flushes pending pre-draw callbacks while the enter-transition crash optimizer is active
    if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        // Any Throwable from this dispatch is swallowed, so onStop still completes.
        window.decorView.viewTreeObserver.dispatchOnPreDraw()
      } catch (e: Throwable) {
      }
    }
  }

  private fun initHobbyList(strategy: String?) {
    findViewById<TitleBarLayout>(R.id.title_bar).apply { elevation = DEFAULT_ELEVATION }

    findViewById<RecyclerView>(R.id.interest_dialog_content).apply {
      // items is set only when buildFeedItems returns a MutableList; otherwise the adapter keeps
      // its default items.
      adapter = HobbyAdapter().apply {
        (HobbyCatalog.instance.buildFeedItems(strategy) as? MutableList<Any>)?.let { items = it }
      }
      layoutManager = LinearLayoutManager(this@UserSelectInterestActivity, RecyclerView.VERTICAL, false)
    }

    HobbyStatsReporter.instance.reportFirstInstall()
    // Written as soon as the list is built, so the dialog counts as shown even if the user leaves
    // without choosing.
    markInterestDialogShown()
    observeSelectedHobbies()
    setupClickListeners()
    setupScrollListener()
  }

  private fun setupScrollListener() {
    val scrollView = findViewById<ObservableNestedScrollView>(R.id.hobbies_scroll_view)
    scrollView.setOnScrollChangedListener(
        object : ObservableNestedScrollView.OnScrollChangedListener {
          override fun onScrollChanged(
            view: ObservableNestedScrollView,
            x: Int,
            y: Int,
            oldX: Int,
            oldY: Int
          ) {
            // Example: at exactly 24dp the title stays hidden, and one pixel further shows it;
            // both branches reset both views on every scroll event.
            if (y > SCROLL_THRESHOLD_PX) {
              findViewById<SSTextView>(R.id.title_in_title_bar).visibility = View.VISIBLE
              findViewById<TitleBarLayout>(R.id.title_bar).elevation = SCROLLED_ELEVATION
            } else {
              findViewById<SSTextView>(R.id.title_in_title_bar).visibility = View.GONE
              findViewById<TitleBarLayout>(R.id.title_bar).elevation = DEFAULT_ELEVATION
            }
          }
        }
    )
  }

  private fun markInterestDialogShown() {
    obtainLocalSettings(IHeloEntranceLocalSettings::class)
        .hasShownSelectInterestDialog = true
  }

  private fun observeSelectedHobbies() {
    // Bound to this activity's lifecycle, so the button follows every selection change only while
    // the screen is alive.
    HobbySelectionManager.instance.interestsLiveData.observe(this, Observer<List<HobbyInfo>> {
      updateCompleteButton(it)
    })
  }

  private fun updateCompleteButton(selectedList: List<HobbyInfo>) {
    val enabled = selectedList.isNotEmpty()
    // Example: three selections give the complete text followed by (3), and none gives the bare
    // text.
    val text = if (enabled) {
      "$COMPLETE_TEXT" + "(${selectedList.size})"
    } else {
      COMPLETE_TEXT.toString()
    }
    findViewById<HeloButton>(R.id.btn_complete).apply {
      setText(text)
      // Style 0 goes with the enabled state and 6 with the disabled one, set together with
      // isEnabled.
      setStyle(if (enabled) {
        0
      } else {
        6
      })
      isEnabled = enabled
    }
  }

  private fun setupClickListeners() {
    findViewById<HeloButton>(R.id.btn_complete).setOnClickListener {
      saveSelectedInterests()
      HobbyStatsReporter.instance.reportInterestClick("done")
      finish()
    }

    findViewById<SSTextView>(R.id.toolbar_skip).apply {
      setOnClickListener {
        saveSelectedInterests()
        HobbyStatsReporter.instance.reportInterestClick("skip")
        finish()
      }
    }
  }

  private fun saveSelectedInterests() {
    // The flag is set before the list is stored, on every save path.
    HobbySelectionManager.instance.dialogVisibleLiveData.value = true

    obtainLocalSettings(IHeloEntranceLocalSettings::class)
        .storeUserSelectInterestList(HobbySelectionManager.instance.selectedInterests)
  }

  companion object {
    /**
     * Computed once when the companion loads; the threshold is truncated to whole pixels, and the
     * elevations keep the converted value unchanged.
     */
    private val SCROLL_THRESHOLD_PX = ViewUtils.dpToPxDefault(24).toInt()
    private val DEFAULT_ELEVATION = ViewUtils.dpToPxDefault(0)
    private val SCROLLED_ELEVATION = ViewUtils.dpToPxDefault(5)
    /**
     * Read once from the application context when the companion initializes, before any button
     * text is built.
     */
    private val COMPLETE_TEXT: CharSequence = AppContextHolder.getInstance().context.getText(R.string.am)
  }

}
