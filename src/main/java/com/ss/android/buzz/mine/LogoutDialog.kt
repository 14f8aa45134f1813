/*
 * Shows a logout confirmation dialog whose title includes the current account's name only when
 * account switching is enabled and the account count is between 2 and the allowed maximum. The
 * title is filled in a coroutine, while the cancel and logout buttons are wired at once. Each
 * button dismisses the dialog and then invokes its optional callback, so callers should set the
 * callbacks before the user clicks.
 */
package com.ss.android.buzz.mine

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.switchaccount.SwitchAccountHost
import com.ss.android.buzz.view.dialog.BaseDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class LogoutDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.setting_buzz_logout_dialog

    override fun onViewCreated(view: View) {
        CoroutineScope(ThreadPools.mainContext()).launch {
            val accountSize = ClassRegistry.require(SwitchAccountHost::class.java, 554, 1).getAccountManager().accountCount()
            var accountName = (ClassRegistry.require(AccountService::class.java, 299, 1).userName)
            // Falls back from the user name to the display name when the user name is empty.
            if (accountName.isEmpty()) {
                accountName = (ClassRegistry.require(AccountService::class.java, 299, 1).displayName)
                if (accountName.isEmpty()) accountName = ""
            }
            val userName = accountName
            withContext(ThreadPools.mainContext()) {
                if (isAdded && isReady()) {
                    val textTitle: TextView = requireView().findViewById(R.id.dialog_logout_title)
                    // The user name is shown only when account switching is enabled and the account count is in range
                    if (ClassRegistry.require(SwitchAccountHost::class.java, 554, 1).getAccountManager().isEnabled() &&
                        accountSize >= 2 &&
                        accountSize <= ClassRegistry.require(SwitchAccountHost::class.java, 554, 1).getAccountManager().maxAccountCount
                    ) {
                        // For example, with 3 accounts and a maximum of 5, " @name" is placed into
                        // the title format; with 1 account, an empty string is used.
                        textTitle.text = String.format(view.context.getString(R.string.pi), " @$userName")
                    } else {
                        textTitle.text = String.format(view.context.getString(R.string.pi), "")
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.dialog_logout_btn_cancel).setOnClickListener(CancelClickListener(this))
        requireView().findViewById<TextView>(R.id.dialog_logout_btn_logout).setOnClickListener(LogoutClickListener(this))
    }

    /**
     * While null, a click only dismisses the dialog.
     */
    var logoutCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    /**
     * Debouncing drops repeated clicks within the default interval, so the callback fires once per
     * click burst.
     */
    class LogoutClickListener(private val dialog: LogoutDialog) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onSingleClick(view: View?) {
            if (view == null) {
                return
            }
            // Dismissal is requested before the callback runs, so the callback executes while the
            // dialog is being closed.
            dialog.dismiss()
            dialog.logoutCallback?.invoke()
        }
    }

    class CancelClickListener(private val dialog: LogoutDialog) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onSingleClick(view: View?) {
            if (view == null) {
                return
            }
            dialog.dismiss()
            dialog.cancelCallback?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
