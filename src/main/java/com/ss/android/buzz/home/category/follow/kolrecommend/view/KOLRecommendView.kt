/*
 * Shows a recommended-account list in a RecyclerView and relays user actions to a presenter, which
 * owns the data list. The presenter must be assigned before initView, because initView builds the
 * item binders around it and wires scroll, removal, refresh and button callbacks. Data enters
 * through refreshList and removeUser, which set the adapter items and dispatch a diff.
 * Follow-state changes come from SubscriptionManager and updateFollowState, and decide whether the
 * bottom cell slides in enabled. release undoes the subscription and drops the forwarded
 * observers.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.util.slardar.alog.ALogHelper as AppLogger
import com.ss.android.application.follow.FollowStateListener
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.stats.BuzzKolEvent
import com.ss.android.buzz.feed.component.observer.ComponentObserver
import com.ss.android.buzz.feed.component.follow.FollowStateMapper
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.analytics.event.KolBottomCellClickEvent
import com.ss.android.buzz.home.category.follow.analytics.event.KolBottomCellShowEvent
import com.ss.android.buzz.home.category.follow.analytics.event.KolUserClickEvent
import com.ss.android.buzz.home.category.follow.kolrecommend.contract.RecommendListView
import com.ss.android.buzz.home.category.follow.kolrecommend.contract.RecommendPresenter
import com.ss.android.buzz.home.category.follow.kolrecommend.contract.UserStateHandler
import com.ss.android.buzz.home.category.follow.kolrecommend.data.BottomCellItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.ButtonItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.DividerItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.EmptyItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FooterItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.HeaderItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRepositoryImpl
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.LoadingItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RemoveItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RetryItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.SpaceItem
import com.ss.android.buzz.multitype.AccountSwitchAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.bytedance.i18n.business.follow.state.manager.SubscriptionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Implements the follow, observer, list-view and user-action contracts, so the presenter, the
 * subscription manager and the row binders all call back into this one view.
 */
class KOLRecommendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), FollowStateListener, ComponentObserver<Any>, RecommendListView, KOLUserActionListener {

    /**
     * Must be set before initView, which hands it to KolBinder and to callbacks that read it
     * later; the bottom-cell click listener from init also reads it, so clicks before assignment
     * throw UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RecommendPresenter<KOLRecommendItem>
    /**
     * Set only in initView; while false, the bottom cell stays hidden, updateFollowState does
     * nothing and the subscription is neither registered nor unregistered.
     */
    private var isRecommendEnabled: Boolean = false
    private var eventParamHelper: EventParamHelper? = null
    /**
     * Receivers of actions passed to dispatchAction; addObserver keeps entries unique.
     */
    private val observerList = ArrayList<ComponentObserver<Any>>()
    /**
     * The same KolBinder instance that renders KolItem rows, kept so sendShowEvents can ask it
     * which items were already shown.
     */
    private var exposureTracker: KolBinder? = null
    /**
     * checkLoadMore asks this header binder to load more once the list end is fully visible.
     */
    private var loadMoreHandler: RecommendHeaderBinder? = null
    private var isKOLListShowing = false
    var repository: KOLRepositoryImpl? = null
    /**
     * End value of the bottom-cell entry animation: the base dimension plus any extra set by
     * updateBottomMargin.
     */
    private var bottomCellMargin = 0
    private val adapter = AccountSwitchAdapter(ArrayList())
    private val layoutManager = LinearLayoutManager(context).apply {
        orientation = LinearLayoutManager.VERTICAL
    }
    private var scene: KOLScene = KOLScene.FOLLOW_FEED
    private val listUpdater = KOLListDiffer()

    init {
        View.inflate(context, R.layout.view_kol_recommend, this)
        // The bottom cell starts disabled; only updateBottomCellState enables it.
        findViewById<FrameLayout>(R.id.recommend_bottom_cell).isEnabled = false
        findViewById<FrameLayout>(R.id.recommend_bottom_cell).setOnClickListener {
            this.presenter.onBottomCellClick()
            BuzzEventBus.sendEvent(KolBottomCellClickEvent())
        }
        bottomCellMargin = resources.getDimensionPixelSize(R.dimen.kol_recommend_bottom_cell_margin)
    }

    /**
     * Registers a binder for each item class before the RecyclerView receives the adapter, so rows
     * can be bound on first layout. The subscription is registered only after isRecommendEnabled
     * is set, because updateListenerRegistration reads it.
     */
    override fun initView(eventParamHelper: EventParamHelper, enableRecommend: Boolean, scene: KOLScene, repository: KOLRepositoryImpl) {
        this.repository = repository
        // Mutates the caller's helper, which is then shared with the KolBinder and
        // BottomCellBinder built below.
        eventParamHelper.addParam("follow_source", "recommend_people_list")
        isRecommendEnabled = enableRecommend
        this.scene = scene
        loadMoreHandler = RecommendHeaderBinder().also {
            it.addObserver(this)
            adapter.register(HeaderItem::class.java, it)
            adapter.register(EmptyItem::class.java, EmptyBinder())
        }
        val kolBinder = KolBinder(presenter, eventParamHelper, scene, this)
        exposureTracker = kolBinder
        adapter.register(KolItem::class.java, kolBinder)
        adapter.register(LoadingItem::class.java, LoadingBinder())
        adapter.register(RetryItem::class.java, RetryBinder())
        adapter.register(FooterItem::class.java, FooterBinder())
        adapter.register(DividerItem::class.java, DividerBinder())
        // Removes every ButtonItem from the presenter's own list before reloading, so the button
        // does not come back with the loaded data.
        adapter.register(ButtonItem::class.java, ButtonBinder {
            presenter.getDataList().removeAll {
                it is ButtonItem
            }
            presenter.loadData()
        })
        adapter.register(BottomCellItem::class.java, BottomCellBinder(this.scene, eventParamHelper))
        adapter.register(SpaceItem::class.java, SpaceBinder())
        // Drops the single RemoveItem entry from the presenter's list, then asks for the next
        // page.
        adapter.register(RemoveItem::class.java, RemoveBinder {
            presenter.getDataList().remove(RemoveItem)
            presenter.loadMore()
        })
        this.eventParamHelper = eventParamHelper

        findViewById<RecyclerView>(R.id.recommend_list).run {

            adapter = this@KOLRecommendView.adapter
            // After a user row's removal animation ends, the list may have shrunk enough to show
            // its end, so load-more is checked here as well as on scroll.
            itemAnimator = object : DefaultItemAnimator() {
                override fun onRemoveFinished(viewHolder: RecyclerView.ViewHolder?) {
                    super.onRemoveFinished(viewHolder)
                    when (viewHolder) {
                        is UserViewHolder -> checkLoadMore()
                    }
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so load-more is checked once each fling
                    // or drag comes to rest.
                    if (newState == 0) {
                        checkLoadMore()
                    }
                }
            })
            layoutManager = this@KOLRecommendView.layoutManager
        }
        // The same view id is read as both SwipeRefreshLayout and SwipeRefreshLayoutCustom; the
        // pull gesture is switched off while a refresh listener that reloads data is still
        // attached.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).run {
            this.isEnabled = false
        }
        findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout).run {
            setOnRefreshListener {
                presenter.loadData()
            }
        }

        // Must be balanced by release, which unregisters this view from SubscriptionManager.
        updateListenerRegistration(true)
        findViewById<View>(R.id.btn_empty_ok).run {
            // Debounced with the default interval, so rapid taps on the empty-state button finish
            // the activity once.
            setOnClickListener(CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this@KOLRecommendView))
        }
    }

    /**
     * Clears the refresh layout background, marks the list as showing only when data is non-empty,
     * then sets the adapter items before dispatching the diff so notified positions match the new
     * list.
     */
    override fun refreshList(
        data: List<Any>,
        supportRecommend: Boolean
    ) {
        AppLogger.log(TAG, "refreshView, data.size = ${data.size};  this = $this")
        findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout).setBackgroundResource(0)
        isKOLListShowing = data.isNotEmpty()
        adapter.items = data
        listUpdater.setNewList(data)
            .calculateDiff()
            .dispatchUpdatesTo(adapter)
        // Re-evaluated after every refresh, since new data can add or remove followed users.
        updateBottomCell()
    }

    override fun onFollowStateChanged(
        userStateHandler: UserStateHandler,
        user: BuzzUser,
        isFollowing: Boolean
    ) {
        // Only new follows reach the presenter; unfollow events are ignored here.
        if (!isFollowing) return
        presenter.onUserFollowed(user, userStateHandler)
    }

    override fun onUserItemClick(viewHolder: UserViewHolder, user: BuzzUser) {
        // Clicks are dropped while the presenter has a request in flight.
        if (presenter.isRequesting()) return
        BuzzEventBus.sendEvent(KolUserClickEvent(user.getId().toString()))
        presenter.onUserClick(user, viewHolder.itemView)
    }

    override fun isListEmpty(): Boolean {
        return adapter.items.isEmpty()
    }

    override fun scrollToTop() {
        // Skips scrolling when the adapter has no rows.
        if (adapter.itemCount <= 0) {
            return
        }
        findViewById<RecyclerView>(R.id.recommend_list).scrollToPosition(0)
    }

    override fun setVisible(isShow: Int) {
        visibility = isShow
    }

    fun getVisible() = visibility

    /**
     * Example: a base dimension of 16px and bottom 50 give 66. The new margin is applied now only
     * if the cell is visible; otherwise it is stored and used by the next entry animation.
     */
    override fun updateBottomMargin(bottom: Int) {
        bottomCellMargin = resources.getDimensionPixelSize(R.dimen.kol_recommend_bottom_cell_margin) + bottom
        (findViewById<FrameLayout>(R.id.recommend_bottom_cell).layoutParams as? LayoutParams)?.run {
            if (findViewById<FrameLayout>(R.id.recommend_bottom_cell).visibility == View.VISIBLE) {
                this.bottomMargin = bottomCellMargin
                findViewById<FrameLayout>(R.id.recommend_bottom_cell).layoutParams = this
            }
        }
    }

    override fun onShow() {
        sendShowEvents()
    }

    /**
     * Unregisters from SubscriptionManager only when recommendation is enabled, matching the
     * registration in initView.
     */
    override fun release() {
        updateListenerRegistration(false)
        observerList.clear()
    }

    /**
     * Ignores duplicates, so each observer gets an action once per dispatch. The cast is
     * unchecked.
     */
    override fun addObserver(t: ComponentObserver<*>) {
        if (observerList.contains(t)) {
            return
        }
        observerList.add(t as ComponentObserver<Any>)
    }

    override fun removeObserver(t: ComponentObserver<*>) {
        observerList.remove(t)
    }

    fun notifyObservers(action: Any) {
        observerList.forEach {
            it.dispatchAction(action)
        }
    }

    private fun checkLoadMore() {
        // With 10 rows, a fully visible position 9 triggers load-more. With no rows, itemCount - 1
        // is -1 and the layout manager returns RecyclerView.NO_POSITION (-1), so load-more is also
        // requested.
        if (layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.itemCount - 1) {
            loadMoreHandler?.onLoadMore()
        }
    }

    /**
     * Hides the cell when recommendation is off or the list is empty. Otherwise it counts a
     * KolItem as followed only when FollowStateMapper and the user's own flag both say so.
     */
    private fun updateBottomCell() {
        val item = adapter.items
        if (!isRecommendEnabled || item.isEmpty()) {
            findViewById<FrameLayout>(R.id.recommend_bottom_cell).visibility = View.GONE
        } else {
            updateBottomCellState(item.any {
                it is KolItem && FollowStateMapper.getFollowState(it.getUser().getId()) == true && it.getUser().isFollowed()
            })
        }
    }

    /**
     * Reads show_stage on the calling thread, then sends one BuzzKolEvent per already-shown item
     * on the thread-pool dispatcher.
     */
    private fun sendShowEvents() {
        val stage = eventParamHelper?.getParam("show_stage")
        exposureTracker?.getAlreadyShownList()?.also { showList ->
            if (showList.isNotEmpty()) {
                CoroutineScope(ThreadPoolHelper.getDispatcher()).launch {
                    showList.forEach {
                        sendKolEvent(it.getUser().getMediaId(), it.getUser().getId(), stage)
                    }
                }
            }
        }
    }

    /**
     * Animates the bottom margin from 0 to bottomCellMargin over 100 ms, so the cell slides up
     * from the bottom edge; with a margin of 66 the value rises 0 to 66.
     */
    private fun showBottomCellAnimation() {
        ValueAnimator.ofInt(0, bottomCellMargin).apply {
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator?) = Unit
                override fun onAnimationEnd(animation: Animator?) = Unit
                override fun onAnimationCancel(animation: Animator?) = Unit

                // The cell becomes visible at animation start, which lets the update listener's
                // visibility check pass and apply each margin.
                override fun onAnimationStart(animation: Animator?) {
                    findViewById<FrameLayout>(R.id.recommend_bottom_cell)?.visibility = View.VISIBLE
                    BuzzEventBus.sendEvent(KolBottomCellShowEvent())
                }
            })
            addUpdateListener {
                val animatedValue = it.animatedValue
                (findViewById<FrameLayout>(R.id.recommend_bottom_cell).layoutParams as? LayoutParams)?.run {
                    if (findViewById<FrameLayout>(R.id.recommend_bottom_cell).visibility == View.VISIBLE && animatedValue is Int) {
                        this.bottomMargin = animatedValue
                        findViewById<FrameLayout>(R.id.recommend_bottom_cell).layoutParams = this
                    }
                }
            }
            interpolator = AccelerateInterpolator()
            duration = 100
            start()
        }
    }


    /**
     * The cell is enabled when a listed KolItem is followed or FollowStateMapper reports any
     * follow. Text colour, arrow style and clickability follow that flag. The entry animation runs
     * only when the cell is not yet visible and is enabled; this method never hides the cell.
     */
    private fun updateBottomCellState(hasFollowedKol: Boolean) {
        val enable = hasFollowedKol || FollowStateMapper.isAnyFollowed()
        findViewById<SSTextView>(R.id.recommend_bottom_cell_txt).setTextColor(
            ContextCompat.getColor(context,
                if (enable) {
                    R.color.kol_bottom_cell_text_enabled
                } else {
                    R.color.kol_bottom_cell_text_disabled
                }
            )
        )
        findViewById<IconFontImageView>(R.id.recommend_bottom_cell_right_arrow)
            .setImageViewIcSrc(if (enable) {
                R.style.kol_bottom_arrow_enabled
            } else {
                R.style.kol_bottom_arrow_disabled
            })
        findViewById<FrameLayout>(R.id.recommend_bottom_cell).isEnabled = enable
        if (findViewById<FrameLayout>(R.id.recommend_bottom_cell).visibility != View.VISIBLE) {
            if (enable) {
                showBottomCellAnimation()
            }
        }
    }

    /**
     * Changes only the model flag on every matching KolItem and re-evaluates the bottom cell; this
     * method does not re-bind rows.
     */
    override fun updateFollowState(userId: Long, isFollowed: Boolean) {
        if (!isRecommendEnabled) {
            return
        }
        val data = adapter.items
        if (data.isEmpty()) {
            return
        }
        data.forEach {
            if (it !is KolItem) return@forEach
            if (it.getUser().getId() == userId) {
                it.getUser().setFollowed(isFollowed)
            }
        }
        updateBottomCell()
    }

    /**
     * Removes the first matching user from the repository's cached list. It then removes the row
     * at the clicked view's adapter position from the presenter's list, which is also set as the
     * adapter items. A detached view gives position -1, so the visible list is left unchanged.
     */
    override fun removeUser(user: BuzzUser, v: View) {
        repository?.getRecommendData()?.getUserList()?.let { list ->
            val index = list.indexOfFirst { (it as? BuzzUser)?.getId() == user.getId() }
            if (index >= 0) {
                list.removeAt(index)
            }
        }
        val data = presenter.getDataList()
        findViewById<RecyclerView>(R.id.recommend_list).getChildAdapterPosition(v).takeIf { it >= 0 }?.let { position ->
            data.removeAt(position)
            adapter.items = data
            listUpdater.setNewList(data)
                .calculateDiff()
                .dispatchUpdatesTo(adapter)
        }
    }

    /**
     * Sends the event only when fromUser is a positive id and toUser is present; other calls send
     * nothing.
     */
    private fun sendKolEvent(fromUser: Long?, toUser: Long?, stage: String?) {
        if (fromUser != null && fromUser > 0 && toUser != null) {
            BuzzEventBus.sendEventWithContext(
                BuzzKolEvent(
                    fromUser,
                    toUser,
                    stage),
                BaseApplication.getInst()
            )
        }
    }

    /**
     * Does nothing while recommendation is disabled, so registration and unregistration stay
     * paired.
     */
    private fun updateListenerRegistration(needAdd: Boolean) {
        if (!isRecommendEnabled) {
            return
        }
        if (needAdd) {
            SubscriptionManager.getInstance().register(this)
        } else {
            SubscriptionManager.getInstance().unregister(this)
        }
    }

    override fun getMIsKOLListShowing(): Boolean =
        isKOLListShowing


    fun setMIsKOLListShowing(isShowing: Boolean) {
        this.isKOLListShowing = isShowing
    }

    override fun getMObserverList(): ArrayList<ComponentObserver<Any>> {
        return this.observerList
    }

    // Closes the hosting activity when the empty-state button is clicked.
    private inner class CloseClickListener(timestamp: Long, interval: Long, private val view: KOLRecommendView) : DebouncedClickListener(interval) {
        /**
         * Finishes the host only when the view's context is an Activity.
         */
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                (view.context as? Activity)?.finish()
            }
        }
    }

    override fun getCtx() = context

    override fun setRefreshing(isRefresh: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = isRefresh
    }

    /**
     * Forwards each action to every observer added through addObserver, in insertion order.
     */
    override fun dispatchAction(action: Any) {
        this.notifyObservers(action)
    }

    companion object {
        val TAG: String = KOLRecommendView::class.java.name
    }
}
