/*
 * Shows a full-width, bottom-pinned dialog that lists accounts from SwitchAccountViewModel in a
 * height-capped RecyclerView, and reports in onDestroy which action was taken. onCreate obtains
 * the view model. onActivityCreated then wires the close button, sizes the window and calls
 * setupContent, which registers a binder per item type, observes the items and asks the view model
 * to load. The item binders get sendAddAccountEvent or sendSwitchAccountEvent, which only record
 * pendingAction. onDestroy turns that value into an event name and counts the AccountItem entries
 * shown. A null or empty list closes the dialog.
 */
package com.ss.android.buzz.switchaccount.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.switchaccount.SwitchAccountResult
import com.ss.android.buzz.switchaccount.ui.view.AccountItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountFooterBinder
import com.ss.android.buzz.switchaccount.ui.view.AddAccountFooterItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountItemBinder
import com.ss.android.buzz.switchaccount.ui.view.DividerItem
import com.ss.android.buzz.switchaccount.ui.view.DividerItemBinder
import com.ss.android.buzz.switchaccount.ui.view.SwitchAccountItem
import com.ss.android.buzz.switchaccount.ui.view.SwitchAccountItemBinder
import com.ss.android.buzz.switchaccount.ui.view.SwitchMaxHeightRecyclerView
import com.ss.android.buzz.switchaccount.ui.viewmodel.SwitchAccountViewModel
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class SwitchAccountDialog : DialogFragmentBase() {

    // 0: cancel, 1: add account, 2: switch account
    private var pendingAction: Int = 0
    /**
     * Holds the shown list; onDestroy also counts its items.
     */
    private val adapter = SafeMultiTypeAdapter()
    /**
     * Set in onCreate; setupContent reads it later, from onActivityCreated.
     */
    private lateinit var viewModel: SwitchAccountViewModel

    /**
     * Passed to both add-account binders. It only records the choice, and the event goes out in
     * onDestroy. Any later tap overwrites the value, so the last choice is reported.
     */
    private fun sendAddAccountEvent() {
        pendingAction = 1
    }

    private fun sendSwitchAccountEvent() {
        pendingAction = 2
    }

    /**
     * Sends one SwitchAccountResult: pendingAction 1 gives add_account, 2 gives switch_account,
     * and any other value, including the initial 0, gives cancel. The count takes only AccountItem
     * entries, so [AddAccountItem, AccountItem, AccountItem, DividerItem] gives 2. adapter.items
     * must be non-null here, because !! throws otherwise.
     */
    override fun onDestroy() {
        // 统计
        sendEvent(
            SwitchAccountResult(
                when (pendingAction) {
                    1 -> "add_account"
                    2 -> "switch_account"
                    else -> "cancel"
                },
                adapter.items!!.count {
                    it is AccountItem
                }
            )
        )
        super.onDestroy()
    }

    /**
     * Needs the view, as it calls requireView. Binders are registered before items are observed
     * and loaded, so every item type has a binder when the list arrives.
     */
    private fun setupContent() {
        // 列表
        adapter.register(
            AddAccountItem::class.java,
            AddAccountItemBinder(this, ::sendAddAccountEvent)
        )

        adapter.register(
            AddAccountFooterItem::class.java,
            AddAccountFooterBinder(this, ::sendAddAccountEvent)
        )

        adapter.register(
            AccountItem::class.java,
            SwitchAccountItemBinder(this, ::sendSwitchAccountEvent)
        )

        adapter.register(
            DividerItem::class.java,
            DividerItemBinder()
        )

        val recyclerView = requireView().findViewById<SwitchMaxHeightRecyclerView>(R.id.switch_account_recycler_view) as SwitchMaxHeightRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val screenHeight: Int = ViewUtils.getScreenHeight(AppContextHolder.getInstance().appContext)

        // 限制高度
        val maxHeight = screenHeight * 2 / 3
        // Space taken by the header and divider, read from their layout params, so that the list
        // plus these stays within two thirds of the screen.
        val other = run {
            val header = requireView().findViewById<FrameLayout>(R.id.switch_account_header)
            val divider = requireView().findViewById<View>(R.id.switch_account_divider)
            header.layoutParams.height + divider.layoutParams.height
        }

        // Integer math. A screenHeight of 2400 gives maxHeight 1600, and with a 160 header and a 2
        // divider the list is capped at 1438.
        recyclerView.mMaxHeight = maxHeight - other

        // The fragment is the lifecycle owner, so updates stop when it is destroyed. An empty or
        // null list closes the dialog, even after state was saved. Otherwise the adapter takes the
        // whole list and redraws every row.
        viewModel.items.observe(
            this,
            object : Observer<List<SwitchAccountItem>?> {
                override fun onChanged(t: List<SwitchAccountItem>?) {
                    if (t.isNullOrEmpty()) {
                        dismissAllowingStateLoss()
                    } else {
                        adapter.setItems(t)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        )
        // Called after observe so the loaded list reaches the observer.
        viewModel.loadAccountList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance is returned across configuration changes.
        viewModel = ViewModelProviders.of(this).get(SwitchAccountViewModel::class.java)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.a0)
    }

    /**
     * By now the view and dialog exist. The window is made full-width, content-height and pinned
     * to the bottom before setupContent fills the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val closeButton = requireView().findViewById<SimpleImageView>(R.id.switch_account_btn_close)
        closeButton.setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    // Clicks that come without a view are ignored.
                    v ?: return
                    dismiss()
                }
            }
        )

        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        setupContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            world.social.group.video.share.R.layout.switchaccount_buzz_account_switch_dialog,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
