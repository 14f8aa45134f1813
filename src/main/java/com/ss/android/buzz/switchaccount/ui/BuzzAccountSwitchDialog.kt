/*
 * Shows a full-width dialog docked to the bottom of the screen that lists accounts loaded by
 * AccountSwitchViewModel. onCreate gets the view model, and onActivityCreated wires the close
 * button, places the window and calls initRecyclerView. initRecyclerView registers a binder for
 * each item type, caps the list height, observes the accounts and then starts loading them. Binder
 * callbacks only record the user's choice in action, and onDestroy turns that choice into a
 * SwitchAccountEvent that also carries the number of switchable accounts.
 */
package com.ss.android.buzz.switchaccount.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.switchaccount.SwitchAccountEvent
import com.ss.android.buzz.switchaccount.ui.view.AccountItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountBinder
import com.ss.android.buzz.switchaccount.ui.view.AddAccountButtonItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountItemBinder
import com.ss.android.buzz.switchaccount.ui.view.DividerItem
import com.ss.android.buzz.switchaccount.ui.view.DividerItemBinder
import com.ss.android.buzz.switchaccount.ui.view.SwitchAccountItem
import com.ss.android.buzz.switchaccount.ui.view.SwitchAccountItemBinder
import com.ss.android.buzz.switchaccount.ui.view.SwitchMaxHeightRecyclerView
import com.ss.android.buzz.switchaccount.ui.viewmodel.AccountSwitchViewModel
import com.ss.android.framework.AppInit
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class BuzzAccountSwitchDialog: AbsDialogFragment() {

    /**
     * Set in onCreate, which runs before initRecyclerView reads it.
     */
    private lateinit var viewModel: AccountSwitchViewModel

    private var adapter = AccountSwitchAdapter()

    /**
     * 0 means no choice, 1 means add and 2 means switch; the last callback to run wins.
     */
    private var action: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AccountSwitchViewModel::class.java)
        setStyle(0, R.style.ab)
    }

    /**
     * Only records the choice; the event itself is posted from onDestroy.
     */
    private fun sendAddAccountEvent() {
        action = 1
    }

    private fun sendSwitchAccountEvent() {
        action = 2
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view exists here because onCreateView has already run.
        getView()!!.findViewById<SSImageView>(R.id.switch_account_btn_close)
            .setOnClickListener(CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        // The dialog or its window may be null, and then placement is skipped; the attributes are
        // assigned back so the changed copy takes effect.
        this.getDialog()?.window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
        initRecyclerView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.br, container, false)

    /**
     * Dismissing with state loss allowed avoids an exception if the state is already saved; action
     * is left unchanged, so a close with no earlier choice is reported as "cancel".
     */
    class CloseClickListener(interval: Long, private val dialog: BuzzAccountSwitchDialog): DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                dialog.dismissAllowingStateLoss()
            }
        }

    }

    private fun initRecyclerView() {
        // add item.
        adapter.register(
            AddAccountItem::class.java,
            AddAccountBinder(this, this::sendAddAccountEvent)
        )

        adapter.register(
            AddAccountButtonItem::class.java,
            AddAccountItemBinder(this, this::sendAddAccountEvent)
        )

        adapter.register(
            SwitchAccountItem::class.java,
            SwitchAccountItemBinder(this, this::sendSwitchAccountEvent)
        )

        // Dividers get a binder with no callback, so they never change action.
        adapter.register(
            DividerItem::class.java,
            DividerItemBinder()
        )

        getView()!!.findViewById<SwitchMaxHeightRecyclerView>(R.id.switch_account_recycler_view).layoutManager =
            LinearLayoutManager(this.getContext())
        getView()!!.findViewById<SwitchMaxHeightRecyclerView>(R.id.switch_account_recycler_view).adapter = adapter
        // The cap comes from screen height. For example, a height of 1080 gives 720.
        // With a 150 header and a 2 divider, the list gets 568. This assumes both views declare
        // fixed pixel heights.
        val maxHeight = DimensionUtils.getScreenHeight(AppInit.application) * 2 / 3
        val headerHeight = getView()!!.findViewById<FrameLayout>(R.id.switch_account_header).layoutParams.height +
            getView()!!.findViewById<View>(R.id.switch_account_divider).layoutParams.height
        getView()!!.findViewById<SwitchMaxHeightRecyclerView>(R.id.switch_account_recycler_view).setMMaxHeight(maxHeight - headerHeight)
        // Tied to this dialog's lifecycle, so updates stop once it is destroyed.
        viewModel.accounts().observe(this, object: Observer<List<AccountItem>> {
            override fun onChanged(t: List<AccountItem>?) {
                // A null or empty list goes to dismiss() and never reaches the adapter.
                if (t == null || t.isEmpty()) {
                    this@BuzzAccountSwitchDialog.dismiss()
                } else {
                    adapter.setItems(t)
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // Called after the observer is attached, so the first result is not missed.
        viewModel.loadAccounts()
    }

    override fun onDestroy() {
        // Counts only switchable accounts, leaving out add buttons and dividers. It reads the
        // adapter before super.onDestroy() runs.
        val totalAccountItemSize = adapter.getItems().filterIsInstance(SwitchAccountItem::class.java).size
        // For example, closing with no earlier binder callback leaves action at 0, which maps to
        // "cancel".
        val action = when (this.action) {
            1 -> "add_account"
            2 -> "switch_account"
            else -> "cancel"
        }
        BuzzEventBus.post(SwitchAccountEvent(action, totalAccountItemSize))
        super.onDestroy()
    }
}
