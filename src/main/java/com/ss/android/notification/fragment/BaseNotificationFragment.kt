/*
 * Abstract fragment that shows a list of T items. onViewCreated builds views, presenter,
 * listeners, diff callback and adapter through abstract hooks, then forwards the presenter's
 * network state and item list to onNetworkState and showItems. The presenter observes the fragment
 * lifecycle and is detached and released in onDestroyView.
 */
package com.ss.android.notification.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.util.NetworkState
import com.ss.android.uilib.base.page.BaseVisibilityFragment as FragmentVisibilityBase

abstract class BaseNotificationFragment<T> : FragmentVisibilityBase() {
    lateinit var diffCallback: DiffCallbackBase<T>
    lateinit var mPresenter: BaseNotificationPresenter<T>

    private fun reportCommentViewPosition() {
        eventParamHelper.putParam("comment_view_position", "notification");
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reads lateinit mPresenter, so it throws if onViewCreated never assigned it.
        lifecycle.removeObserver(mPresenter)
        mPresenter.release()
    }

    abstract fun createDiffCallback(): DiffCallbackBase<T>

    abstract fun createPresenter(): BaseNotificationPresenter<T>

    abstract fun initListeners()

    abstract fun initViews()

    private fun observePresenter() {
        mPresenter.getNetworkState().observe(this.viewLifecycleOwner, Observer<NetworkState> { networkState -> onNetworkState(networkState) } )
        // Null lists are skipped. Observing with viewLifecycleOwner drops both observers when the
        // view is destroyed.
        mPresenter.getNotifications().observe(this.viewLifecycleOwner, Observer<List<T>> { list: List<T>? ->
            if (list != null) {
                showItems(list);
            }
        });
    }

    /**
     * The presenter must exist before it is added as an observer and observed. diffCallback is set
     * before setupAdapter, since lateinit fields throw when read unset.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle);
        initViews();
        mPresenter = createPresenter();
        lifecycle.addObserver(mPresenter);
        initListeners();
        diffCallback = createDiffCallback();
        setupAdapter();
        observePresenter();
        reportCommentViewPosition()
    }

    abstract fun onNetworkState(networkState: NetworkState)

    abstract fun setupAdapter()

    abstract fun showItems(list: List<T>)
}
