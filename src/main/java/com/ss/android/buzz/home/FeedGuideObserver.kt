/*
 * Watches the follow service's feed-guide flag. When the flag becomes true while the fragment's
 * view is valid and a category has been recorded, it marks the guide as showing, logs the category
 * and may inflate the guide. The category is read from the viewPostsCategory ref shared through
 * FollowObserverCoroutine.
 */
package com.ss.android.buzz.home

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ss.android.buzz.home.view.BuzzSwitchFeedGuideView
import com.ss.android.buzz.util.BuzzHelper
import world.social.group.video.share.R

class FeedGuideObserver(
    private val activity: FragmentActivity,
    private val coroutine: FollowObserverCoroutine
) : Observer<Boolean?> {

    override fun onChanged(showGuide: Boolean?) {
        handleGuideVisibility(showGuide)
    }

    private fun handleGuideVisibility(showGuide: Boolean?) {
        val fragment = coroutine.check.fragment
        // A null or false value does nothing, and an empty category also blocks the guide.
        if (fragment.isViewValid() && showGuide == true && coroutine.viewPostsCategory.element.isNotEmpty()) {
            // The showing flag and the log happen for any non-empty category, even ones for which
            // showFollowFeedGuideView then shows nothing.
            BuzzHelper.setFeedGuideShowing(true)
            fragment.logAnimatedUrlEvent(coroutine.viewPostsCategory.element)
            showFollowFeedGuideView(coroutine.viewPostsCategory.element)
        }
    }

    private fun showFollowFeedGuideView(category: String) {
        // Only this one category inflates the guide; any other value returns without a view
        // change.
        if (category == "391") {
            val fragment = coroutine.check.fragment
            // A ViewStub inflates once and leaves the hierarchy, so a later call finds no stub and
            // passes null to setStubView.
            val guidStub =
                fragment.view!!.findViewById<ViewStub>(R.id.scroll_to_follow_feed_guide)
            fragment.setStubView((guidStub?.inflate() as? BuzzSwitchFeedGuideView)?.apply {
                visibility = View.VISIBLE
                startGuide()
            })
        }
    }
}
