/*
 * Shows a list of suggested users to pick from, loaded through its own view model and sent to an
 * activity-scoped shared view model when a row is tapped. The view model is started in
 * onViewCreated with fromSource, which initTitleBar fills from the arguments. The adapter's binder
 * calls back into onShowSugUser for each shown row and onClickSugUser for each tap. Shown rows are
 * posted on the event bus with a trace id.
 */
package com.bytedance.i18n.search.search.ugc.user.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.search.base.binder.SearchFooterItem
import com.bytedance.i18n.search.search.model.SearchUserData
import com.bytedance.i18n.search.search.ugc.base.BaseSelectHomeItemFragment
import com.bytedance.i18n.search.search.ugc.base.SelectHomeViewModel
import com.bytedance.i18n.search.search.ugc.user.UserSharedViewModel
import com.bytedance.i18n.search.search.ugc.user.binder.UserSugBinder
import com.ss.android.article.ugc.bean.keys.UgcBeanKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.events.SugUserShowEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import kotlinx.android.synthetic.main.a2e.*
import world.social.group.video.share.R

open class UserSelectHomeFragment : BaseSelectHomeItemFragment() {
    var fromSource: String = ""
    val homeViewModel: UserSelectHomeViewModel by viewModels()
    /**
     * Scoped to the activity, so a user selected here is visible to other fragments sharing that
     * activity.
     */
    private val sharedViewModel: UserSharedViewModel by activityViewModels()

    override fun getSearchViewModel(): SelectHomeViewModel {
        return homeViewModel
    }

    fun onClickSugUser(user: SearchUserData) {
        sharedViewModel.selectUser(activity, user.userInfo)
    }

    private fun onShowSugUser(user: SearchUserData, eventParamHelper: EventParamHelper) {
        val activity = activity
        // The trace id falls back to an empty string when the fragment has no activity or no trace
        // params are stored.
        val traceId = (if (activity == null) null
        else PassThroughHelper.getFromActivity(activity, UgcBeanKeys.traceParams()))?.traceId ?: ""
        eventParamHelper.put("trace_id", traceId)
        BuzzEventBus.post(SugUserShowEvent(eventParamHelper))
    }

    override fun getRecyclerView(): RecyclerView {
        return recycler_view
    }

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom {
        return refresh_layout
    }

    override fun setupAdapter() {
        val adapter = getAdapter()
        val searchEventParamHelper = getSearchEventParamHelper()
        // The binder shares one event param helper and gets both callbacks; the footer item is
        // registered after it.
        adapter.register(UserSugBinder(searchEventParamHelper, ::onShowSugUser, ::onClickSugUser))
        getAdapter().register(SearchFooterItem())
    }

    override fun initTitleBar() {
        val arguments = arguments
        if (arguments != null) {
            // "from" wins; "search_from" is read only when "from" is missing or empty, and both
            // absent leave an empty string.
            fromSource = arguments.getString("from") ?: ""
            if (fromSource.isEmpty()) {
                fromSource = arguments.getString("search_from") ?: ""
            }
        }
    }

    override fun addEventParams(eventParamHelper: EventParamHelper) {
        eventParamHelper.put("search_tab", "ugc_user")
        eventParamHelper.put("search_type", "user")
        // This trace id is looked up from the fragment, not the activity; if none is found, it is
        // an empty string.
        val traceId = PassThroughHelper.getFromFragment(this, UgcBeanKeys.traceParams())?.traceId ?: ""
        eventParamHelper.put("trace_id", traceId)
        val scene = arguments?.getString("scene") ?: ""
        eventParamHelper.put("scene", scene)
        eventParamHelper.put("helo_sug_position", "post_user")
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.a2e, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        homeViewModel.initData(fromSource)
    }
}
