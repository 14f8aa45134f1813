/*
 * Shows a list in a recycler view whose contents are driven entirely by SubscribeListPresenter,
 * and passes user block changes on to that presenter. The fragment registers with BlockManager in
 * onCreate and unregisters in onDestroy, so block callbacks can arrive across its whole lifetime.
 * The presenter only exists once onViewCreated has inflated R.layout.ks, found recycler_view and
 * handed both to it with the arguments and event helper.
 */
package com.ss.android.buzz.subscribelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.block.BlockListener
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.subscribelist.presenter.SubscribeListPresenter
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class BuzzSubscribeListFragment : BuzzAbsFragment(), BlockListener {
    /**
     * Stays null until onViewCreated, so every use goes through a safe call.
     */
    private var presenter: SubscribeListPresenter? = null

    /**
     * A block change that arrives before the view is created reaches a null presenter and is
     * dropped.
     */
    override fun onBlockChanged(userId: Long) {
        presenter?.onUserBlocked(userId)
    }

    override fun onDestroy() {
        super.onDestroy()
        BlockManager.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BlockManager.register((this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = getArguments()
        // Throws if getView() returns null; the layout must contain recycler_view.
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recycler_view)
        val helper = getEventParamHelper()
        // A new presenter is built each time a view is created, replacing any earlier one.
        presenter = SubscribeListPresenter(args, recyclerView, helper)
        presenter?.initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ks, container, false)
    }

    /**
     * Adds nothing, so this page contributes no extra event parameters.
     */
    override fun addEventParams(helper: EventParamHelper) {
    }
}
