/*
 * Shows the account list screen. On create it obtains a presenter from the registration provider,
 * starts the "quick_login" flow, hands the presenter to the list view and refreshes the items.
 * Items are refreshed again on each resume and after each successful account state change. The
 * activity registers with AppCoreManager and EventBus in onCreate and unregisters from both in
 * onDestroy, and a CancelAccountEvent finishes it. The delete-account text logs a page event and
 * then opens the route taken from the login settings.
 */
package com.ss.android.buzz.account

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.app.core.AppCoreManager
import com.ss.android.application.app.event.ManageAccountPageEvent
import com.ss.android.application.app.settings.ILoginSettings
import com.bytedance.i18n.business.account.AccountService
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.CancelAccountEvent
import com.ss.android.buzz.account.view.list.BuzzAccountListView
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.register.RegisterProvider
import com.ss.android.buzz.util.setOnSafeClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class BuzzAccountListViewActivity : BuzzAbsSlideBackActivity(), AccountStateListener {

    private val accountService = ClassRegistry.require(AccountService::class.java, 311, 1)

    /**
     * Assigned in onCreate; onResume and onAccountStateChanged read it, so any access before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AccountListContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter =
            ClassRegistry.require(RegisterProvider::class.java, 316, 1).createAccountRegistration(
                this,
                supportFragmentManager
            )
        setContentView(R.layout.login_activity_account_list)
        // The presenter must exist before this call, which is why it is created first.
        presenter.startLogin("quick_login", eventParamHelper)

        val childView = findViewById<BuzzAccountListView>(R.id.account_list_view)
        // If the layout has no list view, the safe call leaves it without a presenter and nothing
        // fails.
        childView?.presenter = presenter

        presenter.refreshItems()

        AppCoreManager.get().register(this)

        // Looks up the same view id again to reach the back button in its title bar, which goes
        // through normal back handling.
        val childView2 = findViewById<BuzzAccountListView>(R.id.account_list_view)
        childView2?.titleBar?.findViewById<View>(R.id.back)?.setOnClickListener {
            onBackPressed()
        }

        val tvDeleteAccount = findViewById<SSTextView?>(R.id.tv_delete_account)
        tvDeleteAccount?.setOnSafeClickListener {
            openAccountDeletePage()
        }

        // EventBus rejects a subscriber that has no @Subscribe method, so this relies on
        // onCancelAccount; onDestroy balances this registration.
        EventBus.getDefault().register(this)
    }

    private fun openAccountDeletePage() {
        sendEvent(ManageAccountPageEvent("manage_account_page"))
        // The route string comes from ILoginSettings and is opened with this activity as the
        // context.
        obtainSettings(ILoginSettings::class).accountDeleteRouter.openUrlInContext(this)
    }

    override fun onStop() {
        super.onStop()
        // Forces a pre-draw pass while the enter-transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any Throwable from the dispatch is swallowed, so this extra pass cannot make onStop
            // fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Delivered on the main thread, with priority 20, so it runs ahead of lower-priority
     * main-thread subscribers to the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 20)
    fun onCancelAccount(event: CancelAccountEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, so a fresh screen refreshes twice: once in onCreate
        // and once here.
        presenter.refreshItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both unregistrations pair with the registrations made in onCreate.
        AppCoreManager.get().unregister(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onAccountStateChanged(state: AccountChangeState) {
        // On success the list is reloaded; on failure only a toast is shown and the list is left
        // as it is.
        if (state.success) {
            presenter.refreshItems()
        } else {
            // One specific failure message resource gets its own toast, and every other failure
            // gets the generic one.
            if (state.messageResId == R.string.bcq) {
                ToastUtils.showResource(
                    R.string.k9, Toast.LENGTH_SHORT
                )
            } else {
                ToastUtils.showResource(
                    R.string.kj, Toast.LENGTH_SHORT
                )
            }
        }
    }
}
