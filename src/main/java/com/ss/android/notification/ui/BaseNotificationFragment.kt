/*
 * Builds a notification list screen as a template: subclasses supply layout setup, views,
 * presenter, diff callback, listeners and item rendering, and onViewCreated calls them in a fixed
 * order. The presenter follows the view lifecycle and exposes two LiveData streams: load state
 * drives the swipe-refresh spinner, and each non-null item list goes to showItems. View lookups go
 * through a per-id cache that is emptied when the view is destroyed.
 */
package com.ss.android.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.util.LoadState
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.ui.DiffCallback
import world.social.group.video.share.R
import java.util.HashMap

abstract class BaseNotificationFragment<T> : BaseVisibilityFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.we, container, false)
    }

    /**
     * Views are set up before listeners and observers are attached, so subclasses can rely on
     * their views when the first items arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout()
        // mPresenter is lateinit. It is set here before b().a and observeViewModel read it,
        // and reading it any earlier throws.
        mPresenter = createPresenter()
        // The presenter follows the view lifecycle, not the fragment's, so it sees each view
        // creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(mPresenter)
        initViews()
        diffCallback = createDiffCallback()
        setupListeners()
        observeViewModel()
        reportCommentViewPosition()
    }

    private fun observeViewModel() {
        // Using the view lifecycle owner removes both observers in onDestroyView, so they do not
        // pile up when the view is recreated.
        mPresenter.loadState().observe(getViewLifecycleOwner(), Observer {
            val swipeRefreshLayout =
                findCachedView(R.id.swipe_refresh_layout) as SwipeRefreshLayoutCustom
            // The spinner shows only while the state equals LoadState.loading(); any other state
            // hides it.
            swipeRefreshLayout.isRefreshing = it == LoadState.loading()
        })

        mPresenter.items().observe(getViewLifecycleOwner(), Observer { data ->
            data?.let {
                showItems(data)
            }
        })
    }

    abstract fun initLayout()

    abstract fun initViews()

    abstract fun createDiffCallback(): DiffCallback<T>

    abstract fun setupListeners()

    abstract fun createPresenter(): BaseNotificationPresenter<T>

    abstract fun showItems(items: List<T>)

    private fun reportCommentViewPosition() {
        eventParamHelper.putParam("comment_view_position", "notification")
    }

    // 按 id 缓存已查找到的 View
    private var viewCache: HashMap<Int, View>? = null

    /**
     * A null result is stored but reads back as null, so a missing view is searched again on every
     * call; nothing is cached while getView() is null.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val iView = getView() ?: return null
            view = iView.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // Clearing drops views of the destroyed hierarchy, so a recreated view gets fresh lookups.
        super.onDestroyView()
        clearViewCache()
    }

    lateinit var mPresenter: BaseNotificationPresenter<T>

    lateinit var diffCallback: DiffCallback<T>
}
