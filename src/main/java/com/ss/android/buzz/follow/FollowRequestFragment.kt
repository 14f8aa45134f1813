/*
 * Shows the user's incoming follow requests and lets them accept or refuse each one. onViewCreated
 * binds the views and builds one set of event params that the presenter and the adapter share. It
 * then starts the load, and the presenter answers through showRequests or showEmptyState. A tap on
 * a row comes back from the adapter through onRequestAction and goes on to the presenter. The
 * presenter's results come back through onFollowResult or onRequestRemoved, and on success the row
 * is removed.
 */
package com.ss.android.buzz.follow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.follow.FollowRequestContract.FollowRequestPresenter
import com.ss.android.buzz.follow.FollowRequestContract.FollowRequestView
import com.ss.android.buzz.follow.adapter.FollowRequestAdapter
import com.ss.android.buzz.follow.model.FollowUser
import com.ss.android.buzz.follow.presenter.FollowRequestPresenterImpl
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R

class FollowRequestFragment : AbsFragment(), FollowRequestAdapter.FollowRequestAdapterListener,
    FollowRequestView {
    /**
     * These lateinit fields are set only in onViewCreated, so any callback that arrives before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: FollowRequestPresenter
    lateinit var adapter: FollowRequestAdapter
    lateinit var followRequestRecyclerView: RecyclerView
    lateinit var followRequestEmptyLayout: View
    lateinit var followRequestProgress: ProgressBar

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        followRequestRecyclerView = view.findViewById(R.id.follow_request_recyclerView)
        followRequestEmptyLayout = view.findViewById(R.id.follow_request_empty_layout)
        followRequestProgress = view.findViewById(R.id.follow_request_progress)

        // The presenter and the adapter get this same helper instance, so both report the same
        // entry params.
        val eventParamHelper = EventParamHelper(statisticHelper, FollowRequestFragment::class.java.name)
        eventParamHelper.addParam("enter_profile_click_by", "follow_requests_notification")
        eventParamHelper.addParam("enter_profile_position", "notification_page");
        // Throws here if getContext() returns null.
        presenter = FollowRequestPresenterImpl(getContext()!!, this, eventParamHelper)

        followRequestRecyclerView.layoutManager = LinearLayoutManager(getContext())
        adapter = FollowRequestAdapter(getContext(), eventParamHelper,this)
        followRequestRecyclerView.adapter = adapter

        // The load starts only after the adapter is attached, because showRequests hands the
        // result straight to adapter.setRequests.
        presenter.loadRequests()
    }

    fun setProgressVisible(visible: Boolean) {
        followRequestProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The progress bar is hidden in both branches. A null or empty list shows the empty layout and
     * hides the list; for example, an empty list makes the empty view visible and the recycler
     * gone.
     */
    override fun showRequests(followings: ArrayList<FollowUser>?) {
        followRequestProgress.visibility = View.GONE
        if (followings.isNullOrEmpty()) {
            followRequestEmptyLayout.visibility = View.VISIBLE
            followRequestRecyclerView.visibility = View.GONE
        } else {
            followRequestEmptyLayout.visibility = View.GONE
            followRequestRecyclerView.visibility = View.VISIBLE
            adapter.setRequests(followings)
        }
    }

    /**
     * Unlike showRequests, this leaves the progress bar's visibility unchanged.
     */
    override fun showEmptyState() {
        followRequestEmptyLayout.visibility = View.VISIBLE
        followRequestRecyclerView.visibility = View.GONE
    }

    /**
     * A successful follow drops the user's row, while a failure keeps the row and shows a toast.
     */
    override fun onFollowResult(succeed: Boolean, user: FollowUser) {
        if (succeed) {
            adapter.removeRequest(user)
        } else {
            Toaster.show(R.string.l7, 0)
        }
    }

    /**
     * A failed removal does nothing, so the row stays in the list.
     */
    override fun onRequestRemoved(succeed: Boolean, user: FollowUser) {
        if (succeed) {
            adapter.removeRequest(user)
        }
    }

    /**
     * The adapter calls this for a row action, and it passes the choice and the user on to the
     * presenter.
     */
    override fun onRequestAction(agree: Boolean, user: FollowUser) {
        setProgressVisible(true)
        presenter.handleRequest(agree, user)
        setProgressVisible(false)
    }
}
