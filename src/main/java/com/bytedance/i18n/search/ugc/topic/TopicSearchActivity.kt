/*
 * Hosts the topic-search screen: it places a TopicSearchFragment in R.id.container and shares an
 * activity-scoped SearchViewModel with it. onCreate sets the window feature, layout, fragment,
 * status bar, transitions and close button. The search is then focused once, either when the enter
 * animation completes or when the enter transition ends, chosen by the "transition" intent extra.
 * Touch events are watched for a long rightward swipe, which is reported to the view model as a
 * swipe-back.
 */
package com.bytedance.i18n.search.ugc.topic

import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.view.MotionEvent
import androidx.activity.viewModels
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.util.setOnThrottledClick
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class TopicSearchActivity : BuzzAbsActivity() {
    /**
     * X position of the latest ACTION_DOWN; each move is measured against it.
     */
    private var touchStartX = 0f
    /**
     * Latched on a move past the threshold and cleared on release or on the next down, so one
     * gesture triggers at most one swipe-back.
     */
    private var isDragging = false
    private var swipeEnabled = true
    /**
     * Starts from the "auto_show_keyboard" extra and is cleared after the first auto-focus, so
     * focus happens at most once.
     */
    private var autoShowKeyboard = true
    private val viewModel: SearchViewModel by viewModels()

    private fun onSwipeRelease() {
        viewModel.onSwipeBack()
    }

    private fun autoFocusSearch() {
        // Skipped when the intent carries "extra_search_data".
        if (autoShowKeyboard && intent.getStringExtra("extra_search_data") == null) {
            viewModel.onEnterFinished()
            autoShowKeyboard = false
        }
    }

    private fun setupCloseIcon() {
        val closeIcon = findViewById<SimpleImageView>(R.id.close_icon)
        closeIcon.setOnThrottledClick {
            finish()
        }
    }

    private fun setupStatusBar() {
        ImmersionBar.with(this)?.statusBarColor(R.color.e8)?.init()
    }

    /**
     * Without the "transition" extra, or without an intent, focus happens here; otherwise the
     * enter-transition listener handles it. The two paths never both apply to the same intent.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        val intent = intent
        if (intent == null || !intent.getBooleanExtra("transition", false)) {
            autoFocusSearch()
        }
    }

    /**
     * Applies only on API 22 and above, with all three transitions at 200 ms. On older versions
     * only onEnterAnimationComplete can trigger auto-focus.
     */
    private fun setupTransitions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.sharedElementEnterTransition = ChangeBounds().setDuration(200L)
            window.enterTransition = Fade().setDuration(200L)
            window.exitTransition = Fade().setDuration(200L)
            window?.enterTransition?.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    val intent = intent
                    if (intent != null && intent.getBooleanExtra("transition", false)) {
                        autoFocusSearch()
                    }
                    // The listener removes itself after the first end, so later uses of the same
                    // enter transition do not refocus.
                    window?.enterTransition?.removeListener(this)
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionResume(transition: Transition) {
                }

                override fun onTransitionStart(transition: Transition) {
                }
            })
        }
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw callbacks to work around enter transition crashes
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Anything thrown while dispatching is ignored, so onStop always completes.
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }
    }

    // A rightward swipe over half the screen width, released while swipe-back is allowed, triggers swipe-back
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        // A down records the start x and clears any drag left from the last gesture.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                // Example: on a 1080 px wide screen with a down at x=100, a move to x=700 gives
                // 600 > 540 and starts a drag. A move to x=600 gives 500 and does not.
                if (action == MotionEvent.ACTION_MOVE && viewModel.isSwipeBackEnabled()) {
                    val position = ev.x - touchStartX
                    if (position > 0 && swipeEnabled && !isDragging && Math.abs(position) > ViewUtils.getScreenWidth(this) / 2) {
                        isDragging = true
                    }
                }
            } else if (viewModel.isSwipeBackEnabled() && isDragging) {
                // Reports the swipe-back once, then clears the drag so later moves must cross the
                // threshold again.
                onSwipeRelease()
                isDragging = false
            }
        } else {
            touchStartX = ev.x
            isDragging = false
        }
        // Every event still goes to super, so child views receive the whole gesture even while a
        // swipe is tracked.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(BuzzAbsActivity.enterAnim(), BuzzAbsActivity.exitAnim())
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        window.requestFeature(3)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_topic_search_activity)
        autoShowKeyboard = intent.getBooleanExtra("auto_show_keyboard", true)
        val args = intent.extras ?: Bundle()
        // The fragment is added only when the container is empty, so a restored activity does not
        // stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = TopicSearchFragment()
            // All intent extras, or an empty Bundle when there are none, become the fragment's
            // arguments.
            fragment.arguments = args
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
        setupStatusBar()
        setupTransitions()
        setupCloseIcon()
    }
}
