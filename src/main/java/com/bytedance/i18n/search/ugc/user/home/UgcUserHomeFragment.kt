/*
 * Lists the viewer's user search history through UserHomeViewModel, one UserSugItemBinder row per
 * user. initViews sets the view model's search source from the arguments and starts the first
 * load. A tapped row goes to setSelectedUser, which hands the user to the activity-wide
 * UserBlockViewModel. Subclasses may override hideKeyboard and setSelectedUser.
 */
package com.bytedance.i18n.search.ugc.user.home

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.main.sug.SugImpressionListener
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.search.ugc.user.UserBlockViewModel
import com.bytedance.i18n.search.ugc.user.binder.UserSugItemBinder
import com.ss.android.buzz.model.HintSearchWord
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The user picker's page before a name is typed: the users searched before, newest first. A tap
 * picks the user, as on the result page.
 */
open class UgcUserHomeFragment : BaseSearchSubFragment() {
    /**
     * Scoped to this fragment, so the loaded history lives only as long as it does.
     */
    private val homeViewModel: UserHomeViewModel by viewModels()
    /**
     * Scoped to the activity, so the pick reaches other fragments of the same activity.
     */
    private val userViewModel by activityViewModels<UserBlockViewModel>()
    /**
     * Built on first use, when setupSubclassUi registers the binder.
     */
    private val sugPresenter by lazy {
        SugImpressionParams(ClassRegistry.require(AndroidServiceKey::class.java, 636, 2).createImpressionManager(), SugImpressionListener())
    }

    override val isSwipeEnabled: Boolean = false
    override val isCollectEnabled: Boolean = false
    /**
     * The base class pages and refreshes through this view model.
     */
    override val pagingController: BaseSearchViewModel
        get() = homeViewModel

    override fun initViews() {
        val from = arguments?.getString("from") ?: ""
        // "from" wins; "search_from" is read only when "from" is missing or empty, and a missing
        // "search_from" leaves an empty string.
        homeViewModel.sugSearchFrom = if (from.isEmpty()) arguments?.getString("search_from") ?: "" else from
        homeViewModel.load(HintSearchWord(""))
    }

    override fun setupSubclassUi() {
        // Showing a row reports nothing here; the empty lambda fills the showSugUser slot.
        adapter.register(UserSugItemBinder(eventParamHelper, sugPresenter, { _, _ -> }, ::setSelectedUser))
    }

    /** A drag over the list hides the keyboard. */
    override fun refresh() = hideKeyboard()

    /**
     * Does nothing here; a subclass that owns the keyboard overrides it.
     */
    open fun hideKeyboard() {}

    open fun setSelectedUser(user: BuzzSearchUserSugItem) {
        userViewModel.onBlockClick(activity, user.user)
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.put("search_tab", "ugc_user")
        helper.put("search_type", "user")
        // Falls back to "post_user" when the arguments name no position.
        helper.put("helo_sug_position", arguments?.getString("helo_sug_position") ?: "post_user")
    }
}
