/*
 * Shows the current user's blocked accounts in a recycler view and lets them unblock one after a
 * confirmation dialog. The fragment builds a BlockListPresenterImpl in onViewCreated, passing
 * itself as the BlockListView, and then calls start; the presenter reports back through
 * showBlockList, showEmptyState, showBlockConfirm and onBlockResult. The presenter is also shared
 * with both item binders. Every UI callback looks its views up through requireView, so it must run
 * while the fragment's view exists.
 */
package com.ss.android.buzz.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.BlockListPresenterImpl
import com.ss.android.buzz.block.presenter.contract.BlockListPresenter
import com.ss.android.buzz.block.presenter.contract.BlockListView
import com.ss.android.buzz.block.view.BlockHeaderViewBinder
import com.ss.android.buzz.block.view.BlockUserViewBinder
import com.ss.android.buzz.block.view.BuzzBlockRecyclerView
import com.ss.android.buzz.event.events.BlockListShowEvent
import com.ss.android.buzz.event.events.BlockUserEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.app.ActivityCleaner
import world.social.group.video.share.R
import android.widget.Toast

class BuzzBlockListFragment : AbsFragment(), BlockListView, BuzzBlockRecyclerView.BlockCallback {

    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBlockListPresenter: BlockListPresenter
    private val blockService = ServiceLocator.getService(BlockService::class.java)
    /**
     * Switches to the empty state by hiding the list and the spinner and showing the empty frame.
     */
    override fun showEmptyState() {
        val recyclerView = requireView().findViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview)
        recyclerView.visibility = View.GONE
        val emptyView = requireView().findViewById<FrameLayout>(R.id.block_list_empty)
        emptyView.visibility = View.VISIBLE
        val progressBar = requireView().findViewById<ProgressBar>(R.id.block_list_progress)
        progressBar.visibility = View.GONE
    }

    /**
     * The spinner is looked up again on every call rather than cached.
     */
    fun showProgress(show: Boolean) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.block_list_progress)
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showBlockList(blockList: ArrayList<BlockItem>?) {
        // A null list and an empty list both lead to the empty state.
        if (blockList != null && blockList.isNotEmpty()) {
            showProgress(false)
            val recyclerView = requireView().findViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview)

            recyclerView.apply {
                // Replaces the adapter's whole item list and redraws every row, with no per-item
                // diff.
                multiTypeAdapter.setItems(blockList)
                multiTypeAdapter.notifyDataSetChanged()
            }
        } else {
            showEmptyState()
        }
    }

    /**
     * Asks before unblocking. The user's name fills the message, the negative button passes no
     * listener, and only the positive button triggers the unblock and its event.
     */
    override fun showBlockConfirm(blockUser: BlockItem.BlockUser) {
        val builder = DimensionUtils.createDialogBuilder(activity)
        val message = context?.getString(R.string.iv, blockUser.name)
        // Stored on the shared event helper, so the show event reported below carries this user's
        // id.
        mEventParamHelper?.put("to_user_id", blockUser.uid)
        builder.setMessage(message)
        builder.setNegativeButton(R.string.agi, null)
        builder.setPositiveButton(
            R.string.b_8
        ) { dlg, _ ->
            // Only touch the dialog while the host activity is still usable.
            activity?.let {
                if (!it.isFinishing && isAlive) {
                    ActivityCleaner.clean(dlg)
                }
            }
            // The unblock request and its event run even when the activity check above skipped
            // cleaning up the dialog.
            mBlockListPresenter.unblock(blockUser)
            AsyncEventReporter.report(BlockUserEvent(blockUser.uid, "block_list"))
        }
        builder.setCancelable(true)
        builder.show()
        // Reported each time the confirmation dialog opens, right after it is shown.
        AsyncEventReporter.report(BlockListShowEvent(mEventParamHelper))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment has no context here. The presenter receives this
        // fragment as its view.
        mBlockListPresenter = BlockListPresenterImpl(context!!, this, mEventParamHelper, blockService)
        val recyclerView = requireView().findViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BuzzBlockListFragment.context)
            setCallBack(this@BuzzBlockListFragment)
            // The user and header binders get the same presenter instance that drives the list.
            multiTypeAdapter.register(BlockItem.BlockUser::class.java, BlockUserViewBinder(activity!!, mBlockListPresenter))
            multiTypeAdapter.register(BlockItem.BlockHeaderItem::class.java, BlockHeaderViewBinder(mBlockListPresenter))
        }
        // Both binders are registered before start, so items the presenter delivers already have a
        // binder for their type.
        mBlockListPresenter.start()
        mEventParamHelper?.logEvent("unblock_page", "block_list")
    }

    /**
     * On success only the matching row is removed, without reloading the list. On failure the list
     * stays as it is and only a toast is shown.
     */
    override fun onBlockResult(success: Boolean, blockUser: BlockItem.BlockUser) {
        if (success) {
            val list = requireView().findViewById<BuzzBlockRecyclerView>(R.id.block_list_recyclerview)
            list.removeUser(blockUser)
            Toaster.show(R.string.ik, Toast.LENGTH_SHORT)
        } else {
            Toaster.show(R.string.ij, Toast.LENGTH_SHORT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.ck, container, false)
    }
}
