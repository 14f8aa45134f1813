/*
 * Shows a logout confirmation dialog. Its title is built in two steps: a background coroutine
 * reads the account count and a display name, then switches to the main dispatcher to fill the
 * title. The cancel and logout buttons use debounced listeners that dismiss the dialog and then
 * run the matching callback. View lookups go through a lazily created cache, which is cleared when
 * the fragment's view is destroyed.
 */
package com.ss.android.buzz.mine

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.switchaccount.SwitchAccountHost as SwitchAccountService
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.DebouncedClickListener
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class BuzzLogoutDialog : BuzzDialogFragment() {
    /**
     * Set by the caller through setLogoutAction; while it is null, tapping logout only dismisses
     * the dialog.
     */
    private var logoutAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null

    private var viewCache: HashMap<Int, View?>? = null

    fun setLogoutAction(action: () -> Unit) {
        logoutAction = action
    }

    override fun initViews(view: View) {
        // This scope is not tied to the fragment's lifecycle, so the main-thread step checks
        // isAdded and isVisible before touching any views.
        CoroutineScope(ThreadPoolHelper.backgroundDispatcher()).launch {
            val accountSize = ServiceLocator.getService(SwitchAccountService::class.java).getAccountManager().getAccountCount()
            // If the user name is empty, the nickname is used instead.
            var userName = SpipeData.instance().userName
            if (userName.isEmpty()) {
                userName = SpipeData.instance().nickname
                if (userName.isEmpty()) userName = ""
            }
            withContext(ThreadPoolHelper.mainDispatcher()) {
                // The dialog may be dismissed while the background work runs; returning here keeps
                // the code from writing to a detached view.
                if (!isAdded || !isVisible) return@withContext
                val tipText = findViewById(R.id.dialog_logout_title) as TextView
                // For example, with multi-account enabled, 3 accounts and a maximum of 5, the
                // title gets " @name". With 1 account it gets an empty string.
                val showSupplement = ServiceLocator.getService(SwitchAccountService::class.java).getAccountManager().isMultiAccountEnabled()
                        && accountSize >= 2
                        && accountSize <= ServiceLocator.getService(SwitchAccountService::class.java).getAccountManager().getMaxAccountCount()
                tipText.text = if (showSupplement) {
                    String.format(view.context.getString(R.string.buzz_logout_dialog_title), " @$userName")
                } else {
                    String.format(view.context.getString(R.string.buzz_logout_dialog_title), "")
                }
            }
        }
        findViewById(R.id.dialog_logout_btn_cancel)!!.setOnClickListener(CancelClickListener(this))
        findViewById(R.id.dialog_logout_btn_logout)!!.setOnClickListener(LogoutClickListener(this))
    }

    override fun getLayoutResId() = R.layout.buzz_logout_dialog

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findViewById(viewId: Int): View? {
        // The map is created on the first lookup and reused until it is cleared.
        val viewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return viewCache.getOrPut(viewId) {
            // If the root view or the id is missing, the non-local return makes findViewById
            // return null without caching anything, so a later call tries the lookup again.
            view?.findViewById(viewId) ?: return null
        }
    }

    override fun onFragmentDestroyView() {
        super.onFragmentDestroyView()
        // Clearing drops references to the old view hierarchy, so views from a recreated layout
        // are looked up afresh.
        clearViewCache()
    }

    class CancelClickListener(private val dialog: BuzzLogoutDialog) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            // The dialog is dismissed before the callback runs.
            dialog.dismiss()
            dialog.cancelAction?.invoke()
        }
    }


    class LogoutClickListener(private val dialog: BuzzLogoutDialog) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            dialog.dismiss()
            dialog.logoutAction?.invoke()
        }
    }
}
