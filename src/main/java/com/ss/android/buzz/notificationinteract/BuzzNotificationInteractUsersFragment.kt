/*
 * Inflates a layout holding a RecyclerView and, once the view exists, passes that list, the
 * fragment arguments, the fragment's own store and the event parameter helper to a presenter, then
 * starts it.
 */
package com.ss.android.buzz.notificationinteract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.notificationinteract.presenter.InteractUsersPresenter
import com.ss.android.buzz.notificationinteract.store.InteractUsersStore
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class BuzzNotificationInteractUsersFragment : BuzzAbsFragment() {
    /**
     * Created once with the fragment, so a presenter built after the view is recreated gets the
     * same store.
     */
    val interactStore = InteractUsersStore()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView succeeds here because onCreateView has already returned the inflated layout.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        InteractUsersPresenter(recyclerView, arguments, interactStore, eventParamHelper).start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.g5, container, false)
    }

    override fun addEventParams(helper: EventParamHelper) {
        // Adds no params of its own.
    }
}
