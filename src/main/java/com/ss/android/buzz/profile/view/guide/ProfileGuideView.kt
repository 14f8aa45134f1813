/*
 * A collapsible profile card that lists newbie guide tasks in a horizontal RecyclerView, with a
 * finished/total count and a title row that toggles expansion. Per-user card state (firstShow,
 * showCount, shouldShow) is read from and written back to local settings, keyed by the current
 * account's user id. bind is the entry point: on its first call it registers a visibility listener
 * with the hosting fragment. On every call it clears firstShow, fills the adapter with the tasks
 * or with one completion item, and reports the remaining tasks. When the fragment becomes visible,
 * the listener rereads the config to hide or collapse the card, unless an activity-scoped
 * GuideViewModel forces it to stay open once.
 */
package com.ss.android.buzz.profile.view.guide

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.data.NewbieGuideTask
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.config.EditPromptConfig
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityDispatcher
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
import world.social.group.video.share.R

class ProfileGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "ProfileGuideViewNew"
    /**
     * Built by setEventParamHelper; task binders receive ::getEventParamHelper, so each call reads
     * this field's current value.
     */
    private var eventParamHelper: EventParamHelper? = null
    private val adapter = SafeMultiTypeAdapter()
    /**
     * Starts from the stored firstShow flag, is flipped by the title row, and is reset to false by
     * the visibility listener.
     */
    private var isGuideExpanded: Boolean = false
    /**
     * Activity-scoped; stays null when the context does not resolve to an activity, and then the
     * force-expand and unfinished-count updates are skipped.
     */
    private var viewModel: GuideViewModel? = null
    /**
     * Created once by ensureFragmentVisibilityListener; the dispatcher field holds the fragment it
     * is registered with and is cleared on detach, so a later attach can register again.
     */
    private var fragmentVisibilityListener: FragmentVisibilityListener? = null
    private var fragmentVisibilityDispatcher: FragmentVisibilityDispatcher? = null

    init {
        // Picks the rebranding layout when that settings switch is enabled; both layouts are
        // expected to contain every view id looked up below.
        View.inflate(context,
            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled) {
                R.layout.profile_rebranding_guide_view
            } else {
                R.layout.profile_guide_view
            },
            this)
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs after inflation because initView looks up child views and registers the adapter
        // binders that bind's items need.
        initView()
        ContextUtils.getActivity(context)?.let {
            // Scoped to the activity, so every view in that activity gets the same GuideViewModel
            // instance.
            viewModel = ViewModelProvider(it).get(GuideViewModel::class.java)
        }
    }

    private fun getEventParamHelper(): EventParamHelper? = eventParamHelper

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again only when bind has already created the listener and no dispatcher is
        // held, so the listener is never added twice; findFragment throws if this view is not
        // inside a fragment.
        val listener = fragmentVisibilityListener
        if (listener != null && fragmentVisibilityDispatcher == null) {
            val dispatcher = FragmentManager.findFragment<Fragment>(this) as FragmentVisibilityDispatcher
            dispatcher.addListener(listener)
            fragmentVisibilityDispatcher = dispatcher
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the listener before dropping the dispatcher reference, so the fragment stops
        // calling into a detached view.
        fragmentVisibilityListener?.let { fragmentVisibilityDispatcher?.removeListener(it) }
        fragmentVisibilityDispatcher = null
        super.onDetachedFromWindow()
    }



    /**
     * 隐藏view
     */
    private fun hideProfileGuideView() {
        // Passed to GuideOverItemViewBinder, so the completion item can dismiss the whole card.
        visibility = View.GONE
    }

    private fun ensureFragmentVisibilityListener() {
        // The body runs only on the first bind, so showCount grows once per view instance, not
        // once per bind.
        if (fragmentVisibilityListener == null) {
            incrementShowCount()
            val listener = object : FragmentVisibilityListener {
                override fun onFragmentVisibilityChanged(isVisibleToUser: Boolean, isInViewPager: Boolean) {
                    // Only the change to visible is handled; becoming hidden changes nothing.
                    if (isVisibleToUser) {
                        val config = getProfileGuideCardConfig()
                        if (!config.shouldShow) {
                            visibility = View.GONE
                            return
                        }
                        // A true value keeps the card as it is for this one event and is reset to
                        // false below; on the next visible event, with firstShow false, the card
                        // collapses.
                        val forceExpand = viewModel?.getExpandedData()?.value ?: false
                        if (!config.firstShow && !forceExpand) {
                            isGuideExpanded = false
                            updateIconAndVisibility(false)
                        }
                        if (forceExpand) {
                            viewModel?.getExpandedData()?.value = false
                        }
                    }
                }
            }

            // Registers immediately because the view may already be attached when bind runs, and
            // onAttachedToWindow skipped registration while the listener was still null.
            val dispatcher = FragmentManager.findFragment<Fragment>(this) as FragmentVisibilityDispatcher
            dispatcher.addListener(listener)
            fragmentVisibilityDispatcher = dispatcher
            fragmentVisibilityListener = listener
        }
    }

    /**
     * 更新并持久化卡片的展示次数
     */
    private fun incrementShowCount() {
        // Read-modify-write: when no entry is stored, a default config is loaded, incremented by
        // one and saved as this user's first entry.
        val cardConfig = getProfileGuideCardConfig()
        cardConfig.showCount++
        setProfileGuideCardConfig(cardConfig)
    }

    /**
     * 初始化视图和事件监听器。
     */
    private fun initView() {
        val config = getProfileGuideCardConfig()
        // Because bind saves firstShow as false, later instances for the same user start
        // collapsed.
        if (config.firstShow) {
            updateIconAndVisibility(true)
            isGuideExpanded = true
        } else {
            updateIconAndVisibility(false)
            isGuideExpanded = false
        }
        findViewById<RelativeLayout>(R.id.profile_guide_title_layout).setOnClickListener(
            ToggleClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                isGuideExpanded = !isGuideExpanded
                updateIconAndVisibility(isGuideExpanded)
            }
        )
        initRecyclerView()

        bindGuideBinders()
    }

    /**
     * 获取当前用户的引导卡配置，如果不存在则返回默认配置。
     */
    private fun getProfileGuideCardConfig(): EditPromptConfig {
        // Keyed by the current account's user id, so each account on the device keeps its own card
        // state.
        val userId = ClassRegistry.require(AccountService::class.java, 299, 1).userId
        // A missing map or a missing entry yields a new EditPromptConfig, which is not persisted
        // until setProfileGuideCardConfig is called.
        return obtainLocalSettings(IKevaProfileLocalSettings::class)
            .profileGuideCardConfigs?.get(userId) ?: EditPromptConfig()
    }

    /**
     * 初始化 RecyclerView，设置布局管理器和分割线
     */
    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.profile_guide_recycler_view)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        val decoration =
            object : SimpleLinearDecoration(context, RecyclerView.HORIZONTAL, true) {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // With exactly one item, such as the completion card, the first child gets no
                    // offsets and so no start or end margin; every other case uses the parent's
                    // spacing.
                    if (parent.getChildAdapterPosition(view) == 0 && adapter.itemCount == 1) {
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
        decoration.setDrawableRes(R.drawable.an8)
        // 16dp at each end of the list and 8dp between items, converted to pixels and truncated to
        // Int.
        decoration.startMargin = CoreUtils2.DimensionUtils.dpToPx(16).toInt()
        decoration.endMargin = CoreUtils2.DimensionUtils.dpToPx(16).toInt()
        decoration.dividerWidth = CoreUtils2.DimensionUtils.dpToPx(8).toInt()
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
    }

    /**
     * 绑定任务 view binder
     */
    private fun bindGuideBinders() {
        // The task binder needs the activity's fragment manager, so NewbieGuideTask is registered
        // only when the context resolves to an activity; GuideOverItem is registered either way.
        ContextUtils.getActivity(context)?.let { activity ->
            activity.supportFragmentManager?.let {
                // Receives function references, so the binder can remove a card and read the
                // current event helper through this view.
                adapter.register(
                    NewbieGuideTask::class.java,
                    GuideItemViewBinder(
                        it,
                        ::removeGuideItemCard,
                        ::getEventParamHelper
                    )
                )
            }

        }
        adapter.register(
            GuideOverItem::class.java,
            GuideOverItemViewBinder(::hideProfileGuideView)
        )
    }

    /**
     * 保存当前用户的引导卡配置。
     */
    private fun setProfileGuideCardConfig(config: EditPromptConfig) {
        val userId = ClassRegistry.require(AccountService::class.java, 299, 1).userId
        // Loads the stored map or a new one, replaces only this user's entry, and writes the whole
        // map back, which keeps other users' entries.
        val hashMap =
            obtainLocalSettings(IKevaProfileLocalSettings::class)
                .profileGuideCardConfigs ?: hashMapOf()
        hashMap[userId] = config
        obtainLocalSettings(IKevaProfileLocalSettings::class)
            .profileGuideCardConfigs = hashMap
    }

    /**
     * 更新引导卡任务完成进度文本。
     */
    private fun updateProgressText(guideList: List<NewbieGuideTask>) {
        // For example, 4 tasks with 1 finished show "1/4"; bind never calls this with an empty
        // list.
        val finishedCount = guideList.filter { it.isFinish }.size
        val totalCount = guideList.size
        val progressText = findViewById<SSTextView>(R.id.profile_guide_progress_text)
        progressText.text = "$finishedCount/$totalCount"
    }

    /**
     * 上报任务列表中未完成的任务名称。
     */
    private fun reportTaskStatus(guideList: List<NewbieGuideTask>) {
        val remainingTasks = guideList.filter { !it.isFinish }
            .map {
                // Each unfinished task maps to an event name by task id; any other id becomes an
                // empty string but still counts toward tasksRemain.
                when (it.taskId) {
                    1 -> "add_your_name"
                    2 -> "add_profile"
                    5 -> "bio"
                    6 -> "background_img"
                    else -> ""
                }
            }
        // Sent on every bind, even for an empty list, which reports zero remaining tasks.
        sendEvent(
            ProfileEventLog.MilestonesShowEvent(
                tasksRemain = remainingTasks.size,
                tasks = remainingTasks
            )
        )
    }

    /**
     * 根据展开状态更新图标和可见性。
     */
    private fun updateIconAndVisibility(isExpanded: Boolean) {
        // The icon, list and title divider always switch together; collapsed uses GONE, so the
        // list and divider take no space.
        if (isExpanded) {
            findViewById<SimpleImageView>(R.id.profile_guide_icon).setImageResource(R.drawable.ap5)
            findViewById<RecyclerView>(R.id.profile_guide_recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.title_divier).visibility = View.VISIBLE
        } else {
            findViewById<SimpleImageView>(R.id.profile_guide_icon).setImageResource(R.drawable.ap6)
            findViewById<RecyclerView>(R.id.profile_guide_recycler_view).visibility = View.GONE
            findViewById<View>(R.id.title_divier).visibility = View.GONE
        }
    }
    /**
     * 设置 [EventParamHelper]。
     */
    fun setEventParamHelper(helper: EventParamHelper) {
        // Stores a new EventParamHelper built from the given helper and this class's name, not the
        // given instance itself.
        this.eventParamHelper =
            EventParamHelper(
                helper,
                ProfileGuideView::class.java.name
            )
    }

    /**
     * 绑定个人信息数据到引导卡片。
     */
    fun bind(data: BuzzProfile) {
        // Must run first, so the show count and visibility listener are set up on the first bind;
        // later binds skip it.
        ensureFragmentVisibilityListener()
        val config = getProfileGuideCardConfig()
        // Cleared and saved on every bind, so later visibility events and new instances treat the
        // card as already shown.
        config.firstShow = false
        setProfileGuideCardConfig(config)
        // A null guidance list is treated as empty.
        val list = data.guidanceList ?: arrayListOf()
        val undoneList = list.filter { !it.isFinish }
        viewModel?.setUnfinishedCount(undoneList.size)
        // With an empty list, the adapter and progress text keep whatever they showed before.
        if (list.isNotEmpty()) {
            // When every task is finished, the adapter shows a single GuideOverItem instead, which
            // hits the single-item case in the decoration.
            if (undoneList.isNotEmpty()) {
                adapter.setItems(list)
            } else {
                adapter.setItems(listOf(GuideOverItem()))
            }
            adapter.notifyDataSetChanged()
            updateProgressText(list)
        }
        reportTaskStatus(list)
    }

    /**
     * 从列表中移除一个引导任务项，并保持列表大小不变。
     */
    private fun removeGuideItemCard(taskId: Int, position: Int) {
        // A negative position, such as RecyclerView.NO_POSITION, is ignored.
        if (position >= 0) {
            val toMutableList = adapter.items.toMutableList()
            // Appends a finished task with the same id before removing the original, so the size
            // stays the same and the card moves to the end: [A,B,C] with position 0 becomes
            // [B,C,A(finished)].
            toMutableList.add(NewbieGuideTask(taskId, true))
            toMutableList.removeAt(position)
            adapter.setItems(toMutableList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 点击切换折叠展开状态 ClickListener。
     */
    class ToggleClickListener(interval: Long, private val block: () -> Unit) :
        DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            // A null view is ignored; otherwise the block runs, with the interval handed to
            // DebouncedClickListener.
            v ?: return
            block.invoke()
        }
    }
}
