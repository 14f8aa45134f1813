/*
 * Hosts SearchFragment and decides when the search view model hears that entry has finished or
 * that the user swiped back. onCreate adds the fragment with the intent's extras and installs 200
 * ms transitions. startSearch is reached from the enter transition's end when the intent's
 * "transition" flag is true, or from onEnterAnimationComplete when it is not. dispatchTouchEvent
 * watches every touch for a long rightward drag and reports it through closeSearch.
 */
package com.bytedance.i18n.search.search

import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.SearchViewModel
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class SearchActivity : BuzzAbsActivity() {
    private val viewModel: SearchViewModel by viewModels()
    /**
     * downX is the x of the last ACTION_DOWN; isSwiping turns true once a drag passes the
     * threshold and is cleared on the next down or on release.
     */
    var downX = 0f
    var isSwiping = false
    /**
     * Limits onEnterFinished to one call even if both entry callbacks reach startSearch.
     */
    var searchTriggered = false
    var swipeEnabled = true

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // With a shared element transition the search starts once the enter transition ends.
        if (intent == null || !intent.getBooleanExtra("transition", false)) {
            startSearch()
        }
    }

    private fun setupTransitions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.sharedElementEnterTransition = ChangeBounds().setDuration(200L)
            window.enterTransition = Fade().setDuration(200L)
            window.exitTransition = Fade().setDuration(200L)
            val enterTransition = window?.enterTransition
            if (enterTransition != null) {
                enterTransition.addListener(object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        if (this@SearchActivity.intent?.getBooleanExtra("transition", false) == true) {
                            startSearch()
                        }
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
    }

    private fun startSearch() {
        // Nothing is started when the intent carries extra_search_data.
        if (!this.searchTriggered && intent.getStringExtra("extra_search_data") == null) {
            viewModel.onEnterFinished()
            this.searchTriggered = true
        }
    }

    private fun closeSearch() {
        viewModel.onSwipeBack()
    }

    /**
     * On a 1080 px wide screen, a down at x 100 records downX, and a move to x 700 gives deltaX
     * 600, which is above 540, so isSwiping is set. The following up then calls closeSearch and
     * clears the flag. A cancel changes nothing here, and the next down resets the flag.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE && viewModel.isSwipeBackEnabled()) {
                    val deltaX = motionEvent.x - this.downX
                    // A rightward swipe longer than half the screen width closes the search on release.
                    if (deltaX > 0 && this.swipeEnabled && !this.isSwiping && Math.abs(deltaX) > DimensionUtils.getScreenWidth(this) / 2) {
                        this.isSwiping = true
                    }
                }
            } else if (viewModel.isSwipeBackEnabled() && this.isSwiping) {
                closeSearch()
                this.isSwiping = false
            }
        } else {
            this.downX = motionEvent.x
            this.isSwiping = false
        }
        // Each event still goes to super, so the views below receive the gesture as well.
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.y9)
        val extras = intent.extras ?: Bundle()
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val searchFragment: Fragment = SearchFragment()
            searchFragment.arguments = extras
            // This does not throw if state was already saved, but the transaction may then be
            // lost.
            supportFragmentManager.beginTransaction().replace(R.id.container, searchFragment).commitAllowingStateLoss()
        }
        setupTransitions()
    }
}
