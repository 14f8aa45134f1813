/*
 * Wires a low-follow recommendation model to the home tab fragment. Follower counts at or below a
 * caller-held limit request recommendations. A non-empty recommended user list anchors and shows a
 * dialog and stores the show time. A true view-posts event switches category. Each observer drops
 * emissions when isViewAlive is false. fetch is called once all three observers are attached.
 */
package com.ss.android.buzz.home

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.kol.recommend.LowFollowRecommendDialogService
import com.bytedance.i18n.business.kol.recommend.LowFollowRecommendService
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.view.BuzzSwitchFeedGuideView
import com.ss.android.buzz.util.BuzzHelper
import com.ss.android.buzz.BuzzSettings
import com.ss.android.uilib.tablayout.SlidingTabLayout
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import world.social.group.video.share.R

/**
 * Both parameters are Ref holders read at each emission, so the caller can change the limit or
 * category after this call.
 */
internal fun BuzzHomeTabFragment.observeLowFollowRecommend(
    maxFollowers: Ref.IntRef,
    viewPostsCategory: Ref.ObjectRef<String>
) {
    // Nothing is observed when the fragment is detached or the service returns no model for this
    // activity.
    val activity: FragmentActivity = this.activity ?: return
    val kolService = ServiceManager.getService(LowFollowRecommendService::class.java)
    val kol = kolService.getModel(activity) ?: return

    // Observers are bound to the activity's lifecycle, not the fragment view's, so they can fire
    // after the view is gone; the isViewAlive checks guard this.
    kol.followerCount().observe(activity, Observer {
        if (!isViewAlive()) return@Observer
        it ?: return@Observer
        // Example: with maxFollowers.element set to 50, a count of 50 requests recommendations and
        // 51 does not.
        if (it <= maxFollowers.element) {
            kol.requestRecommend(KOLScene.LOW_FOLLOW_RECOMMEND_DIALOG, LinkedHashMap<String, String>().also { queryMap ->
                queryMap["source_chnid"] = "512"
                queryMap["req_channel_id"] = "512"
                queryMap["source_type"] = 6.toString()
            }, activity)
        }
    })

    kol.recommendData().observe(activity, Observer { response ->
        if (!isViewAlive()) return@Observer
        response ?: return@Observer
        val subUserList = response.userList()
        if (subUserList.isNullOrEmpty()) return@Observer
        // With no view, tabLayout and therefore the anchor passed to setAnchorView are null.
        val tabLayout = view?.findViewById<SlidingTabLayout>(R.id.tabs)
        val tabItemView = tabLayout?.tabViewAt(this.indexOfCategory("72"))
        kol.setAnchorView(tabItemView)

        (ServiceManager.getService(LowFollowRecommendDialogService::class.java).createDialog() as? CallOfLayerDialog)
            ?.let { CallOfLayerManager.show(it) }

        BuzzSettings.lowFollowRecommendShowTime().write(System.currentTimeMillis())
    })

    kol.viewPostsEvent().observe(activity, Observer {
        if (!isViewAlive()) return@Observer
        // A false event or an empty category skips the switch.
        if (!it || viewPostsCategory.element.isEmpty()) return@Observer
        BuzzHelper.setFlag(true)
        selectCategory(viewPostsCategory.element)
        // Only for category "391" is the guide stub inflated, made visible, played and handed to
        // attachSwitchFeedGuideView.
        if (viewPostsCategory.element == "391") {
            val followFeedGuideView = requireView().findViewById<ViewStub>(R.id.scroll_to_follow_feed_guide)
                ?.inflate() as? BuzzSwitchFeedGuideView
            followFeedGuideView?.visibility = View.VISIBLE
            followFeedGuideView?.playGuide()
            attachSwitchFeedGuideView(followFeedGuideView as View?)
        }
    })

    kol.fetch()
}
