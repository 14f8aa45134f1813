/*
 * Shows a topic's secondary user list, either related users (module type 24) or a contributor
 * ranking (module type 12), driven entirely by string fragment arguments. onCreate reads the
 * module id and topic id; onViewCreated builds the title, binder, contributor-only stubs and
 * analytics params, then observes the view model's item LiveData and starts the first fetch. Each
 * emitted list passes through showItems, which swaps between the list and an error page state,
 * sets the adapter items and dispatches a diff chosen by module type. Pull-to-refresh, the
 * load-more row and the retry button all go through viewModel.fetchUsers with different flag
 * combinations.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.topic.refactor.trends.events.TopicContributorPageShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.events.TopicRelatedUserEnterEvent
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.contributor.TopicContributorItemBinder
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.related.TopicRelatedUserItemBinder
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.view.ViewFinder
import kotlinx.android.synthetic.main.trendstopic_fragment_related_user_layout.*
import kotlinx.android.synthetic.main.trendstopic_fragment_related_user_layout.view.*
import world.social.group.video.share.R

class TopicRelatedUserFragment : BuzzBaseFragment() {
    // 12: contributors rank, 24: related users
    private val moduleType: Int
        get() {
            // The argument is stored as a string and parsed here on every read; if it is absent
            // the type is 0.
            return arguments?.getString("module_type")?.toInt() ?: 0
        }

    private val pageType: Int
        get() {
            // Maps module type to the page type sent to fetchUsers. Any other value, including the
            // default 0, throws, so pageType must only be read for modules 12 and 24.
            return when(moduleType) {
                24 -> 1
                12 -> 2
                else -> throw RuntimeException()
            }
        }

    private val adapter = SafeMultiTypeAdapter()

    private val viewModelDelegate = viewModels<UserSecondaryPageViewModel>()

    private val viewModel: UserSecondaryPageViewModel
        get() = viewModelDelegate.value

    /**
     * Parsed from the "user_id" string argument on every read; null when the argument is absent.
     */
    private val userId: Long?
        get() = arguments?.getString("user_id")?.toLong()

    /**
     * True only on a contributor page opened with a user id. It switches the show event, the
     * enter_from param and whether the entrance stub is inflated.
     */
    private val isUserPage: Boolean
        get() = pageType == 2 && userId != null

    private var moduleId: Long = 0
    private var topicId: String = ""

    /**
     * topicHelper diffs module 24 lists and statusHelper diffs module 12 lists; both are chosen in
     * bindAdapterByType.
     */
    private val topicHelper = UsersItemDiffCallback()
    private val statusHelper = UsersPayloadDiffCallback()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupRecyclerView()
        setupEntranceView()
        setupHandbookEntry()
        reportPageEntry()
        reportEnterParams()
        // The observer is registered before the first fetch so the first result is delivered to
        // showItems; null emissions are skipped.
        viewModel.getItems().observe(viewLifecycleOwner) {
            it ?: return@observe
            showItems(it)
        }
        // The spinner is turned on by hand here and turned off again by showItems when items
        // arrive.
        swipe_refresh_layout.isRefreshing = true
        // This is the only fetch that passes userId and true as the last argument; refresh and
        // load-more pass null instead.
        viewModel.fetchUsers(moduleId, topicId, pageType, userId, false, true)
        setupRefresh()
    }

    private fun setupRefresh() {
        swipe_refresh_layout.setOnRefreshListener {
            // Refresh scrolls to the top and refetches only when online. The spinner is cleared
            // right away rather than waiting for the data.
            related_recyclerview.smoothScrollToPosition(0)
            if (CoreUtils.network.isNetworkAvailable()) {
                viewModel.fetchUsers(moduleId, topicId, pageType, null, false, false)
            }
            swipe_refresh_layout.isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.trendstopic_fragment_related_user_layout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Like the other arguments, the module id arrives as a string; it falls back to 0.
            moduleId = it.getString("module_id")?.toLong() ?: 0
            topicId = parseTopicId(it)
        }
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    private fun parseTopicId(bundle: Bundle): String {
        val id = bundle.getString("topic_id")
        val forumId = bundle.getString("forum_id")
        // topic_id wins and forum_id is the fallback. For example, topic_id "" with forum_id "42"
        // gives "42"; both empty gives "".
        return if (id.isNullOrEmpty()) {
            if (forumId.isNullOrEmpty()) {
                ""
            } else {
                forumId
            }
        } else id
    }

    @Suppress("DEPRECATION")
    private fun setupTitleBar() {
        // Unknown module types return before the size, typeface and back handler are applied.
        when (moduleType) {
            24 -> {
                tv_related_title.setTitleText(arguments?.getString("module_title") ?: "")
            }
            12 -> {
                tv_related_title.setTitleText(R.string.CM015)
            }
            else -> return
        }
        tv_related_title.setTitleTextSize(16f)
        tv_related_title.findViewById<SSTextView>(R.id.title)?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        tv_related_title.setOnBackClickListener {
            activity?.finish()
        }
    }

    private fun loadMore() {
        // When offline a toast is shown, but the fetch with the append flag set still runs.
        if (!CoreUtils.network.isNetworkAvailable()) {
            activity?.let {
                ToastUtils.showMessage(it.resources.getString(R.string.CM008), Toast.LENGTH_SHORT)
            }
        }
        viewModel.fetchUsers(moduleId, topicId, pageType, null, true, false)
    }

    private fun setupRecyclerView() {
        when (moduleType) {
            24 -> {
                // Both modules register the same model class but bind it differently. The
                // contributor binder gets a listener that asks the view model to clear the target
                // user for this page's userId.
                adapter.register(TopicSecondaryPageUserItemModel::class.java, TopicRelatedUserItemBinder(
                    EventParamHelper(eventParamHelper, TopicSecondaryPageUserItemModel::class.java.name), this.viewLifecycleOwner))
            }
            12 -> {
                adapter.register(TopicSecondaryPageUserItemModel::class.java, TopicContributorItemBinder(
                    EventParamHelper(eventParamHelper, TopicSecondaryPageUserItemModel::class.java.name), object : TopicSecondaryPageListener{
                        override fun onClearTargetUser() {
                            viewModel.clearTargetUser(userId)
                        }
                    }))
            }
            else -> return
        }
        // The load-more row calls loadMore. The list starts GONE, and showItems makes it visible
        // once real items arrive.
        adapter.register(LoadMoreItem::class.java, LoadMoreDelegate(this::loadMore, requireContext()))
        related_recyclerview.apply {
            visibility = View.GONE
            adapter = this@TopicRelatedUserFragment.adapter
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = null
            addOnScrollListener(scrollListener)
        }
    }

    /**
     * Swipe-to-refresh is enabled only while the first visible child's top is at or below the list
     * top. For example, a top of -30 means the list is scrolled, so refresh is disabled. This
     * property is initialised at construction, so it already exists when setupRecyclerView adds
     * it.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val topViewScrollY =
                if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
            swipe_refresh_layout.setEnabled(topViewScrollY >= 0)
        }
    }

    private fun showItems(itemList: List<UsersListItem>) {
        // Clearing the spinner first lets updatePageState's isRefreshing check pass.
        swipe_refresh_layout.isRefreshing = false
        // A list holding only a LoadMoreItem counts as empty: the list is hidden and the error
        // page state is shown instead.
        if (itemList.size == 1 && itemList[0] is LoadMoreItem) {
            related_recyclerview.visibility = View.GONE
            updatePageState(itemList[0] as? LoadMoreItem)
        } else {
            related_recyclerview.visibility = View.VISIBLE
            updatePageState(null)
        }
        // The items are set first, then the diff result is dispatched to the same adapter.
        adapter.setItems(itemList)
        bindAdapterByType(itemList)
    }

    private fun reportPageEntry() {
        when (moduleType) {
            12 -> reportContributorEvent()
            24 -> sendEvent(TopicRelatedUserEnterEvent(eventParamHelper))
            else -> {}
        }
    }

    private fun reportEnterParams() {
        if (moduleType == 12) {
            // On a user page enter_from is replaced by a fixed value; otherwise the existing value
            // is written back unchanged.
            val enterFrom = if (!isUserPage) eventParamHelper.getValue("enter_from") else "topic_contributor_app_letter"
            eventParamHelper.addParam("enter_from", enterFrom)
            eventParamHelper.addParam("source_position", "topic_contributor_page")
            eventParamHelper.addParam("follow_source", "topic_contributor_page")
        }
    }

    private fun reportContributorEvent() {
        if (isUserPage) {
            // A user page reports fixed source values; the see-more path reuses the current
            // enter_from.
            AsyncEventDispatcher.dispatch(TopicContributorPageShowEvent("topic_contributor_app_letter", "topic_contributor_app_letter"))
        } else {
            AsyncEventDispatcher.dispatch(TopicContributorPageShowEvent("topic_contributor_see_more", eventParamHelper.getValue("enter_from")))
        }
    }

    private fun setupEntranceView() {
        if (moduleType == 12 && isUserPage) {
            val stub =
                view!!.topic_contributor_entrance_viewStub as ViewStub
            val view = ViewFinder.inflate<View>(stub)
            view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    val url = "//supertopic/topic_detail?topic_id=$topicId"
                    // The position param is added before the callback copies the helper's params
                    // into the route bundle.
                    eventParamHelper.addParam("position", "topic_contributor_app_letter")
                    openUrlWithCallback(url) {
                        EventLogger.fillBundle(this, eventParamHelper)
                    }
                }
            })
        }
    }

    private fun setupHandbookEntry() {
        if (moduleType == 12) {
            // The handbook entry appears on every contributor page, whether or not a user id is
            // given.
            val stub = view!!.topic_contributor_handbook_viewStub as ViewStub
            val view = ViewFinder.inflate<View>(stub)
            view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    val fragmentManager = parentFragmentManager
                    val dialog = KirbyDialogBuilder(requireContext()).apply {
                        setContentArea {
                            val title = context.getString(R.string.topic_contributor_explain_title1)
                            setTitle(title)
                            // The two explanation strings are joined by a blank line into a single
                            // content text.
                            val text = context.getString(R.string.topic_contributor_explain_text1) + "\n\n" +
                                context.getString(R.string.topic_contributor_explain_text2)
                            setContentText(text)
                        }
                        setControlArea {
                            addButton(R.string.topic_contributor_explain_confirm) {
                                setEnableTextColor(ContextCompat.getColor(context, R.color.topic_contributor_confirm_text))
                            }
                        }
                    }.build(fragmentManager, "KirbyDialog", 1, object : DialogConfig {
                        override val isManaged: Boolean = false
                    }, emptyList())
                    CallOfLayer.show(dialog)
                }
            })
        }
    }

    private fun bindAdapterByType(itemList: List<UsersListItem>) {
        when (moduleType) {
            // Only modules 12 and 24 dispatch a diff; any other type leaves the adapter with just
            // setItems.
            12 ->
                statusHelper.update(itemList).calculateDiff().dispatchUpdatesTo(adapter)
            24 ->
                topicHelper.update(itemList).calculateDiff().dispatchUpdatesTo(adapter)
            else -> {}
        }
    }

    private fun updatePageState(loadMoreItem: LoadMoreItem?) {
        // The error state appears only when the refresh spinner is off and a lone load-more item
        // was passed; otherwise the layout is hidden.
        if (!swipe_refresh_layout.isRefreshing && loadMoreItem != null) {
            page_state_layout.visibility = View.VISIBLE
            page_state_layout.bindState(object : IPageState {
                override fun getPageState(): IPageState.PageState {
                    return IPageState.PageState.PageState_ERROR
                }

                override val imageRes: Int? get() {
                    // The image and title are chosen from the network state each time they are
                    // read, so offline shows the connection error resources.
                    return if (!CoreUtils.network.isNetworkAvailable()) R.drawable.buzz_network_no_data_error
                    else R.drawable.buz_ic_undraw_data_entry_mobile_s4md
                }

                override fun getTitleRes(): Int? {
                    return if (!CoreUtils.network.isNetworkAvailable()) R.string.sys_err_cannot_connect
                    else R.string.CM020
                }

                override fun getButtonTextRes(): Int? {
                    return R.string.buzz_topic_ground_retry
                }
            }, object : PageStateListener {
                override fun onRetry() {
                    // Retry goes through loadMore, so it appends with the same flags as the
                    // load-more row.
                    loadMore()
                }
            })
        } else {
            page_state_layout.visibility = View.GONE
        }
    }

    companion object
}
