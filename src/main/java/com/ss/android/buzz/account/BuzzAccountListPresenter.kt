/*
 * Builds the account-management list (a phone row, third-party platform rows, an optional
 * device-management row) and handles row taps by opening phone pages, showing an unbind
 * confirmation, or starting a bind through the login presenter. Login members not overridden here
 * are forwarded to the injected loginPresenter by Kotlin delegation. setView must be called first,
 * because refreshItems only reaches a view that is already set. On a successful unbind, the cached
 * PlatformItem state is cleared and the list is rebuilt from it.
 */
package com.ss.android.buzz.account

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.sdk.account.monitor.AccountMonitorUtil
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.application.app.settings.isLineLoginEnabled
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.buzz.account.view.list.AccountListItem
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.utils.BuzzUtils
import com.ss.android.coremodel.PlatformItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R
import java.util.concurrent.TimeUnit

/**
 * The "by loginPresenter" clause forwards every LoginPresenter member not overridden below to the
 * injected instance.
 */
class BuzzAccountListPresenter(private val context: Context, private val loginPresenter: LoginContract.LoginPresenter, private val fragmentManager: FragmentManager) : AccountListContract.Presenter, LoginContract.LoginPresenter by loginPresenter {
    /**
     * Null until setView; while null, refreshItems builds the rows but shows nothing.
     */
    private var view: AccountListContract.View? = null

    /**
     * Used only to look up the current user ID for the phone-switch cooldown.
     */
    private val buzzAccount = ClassRegistry.require(AccountLoginHelper2::class.java, 294, 2)

    override fun setView(view: AccountListContract.View) {
        this.view = view
    }

    /**
     * Only stores these values on loginPresenter; the actual login begins later, when
     * onPlatformSelected is called on that presenter.
     */
    override fun startLogin(loginFrom: String, eventParamHelper: EventParamHelper) {
        loginPresenter.loginFrom = loginFrom
        loginPresenter.eventParamHelper = eventParamHelper
    }

    /**
     * A null title leaves the dialog with content text only; all other texts are resource IDs
     * supplied by the caller, so each platform can use its own wording.
     */
    override fun showUnbindDialog(platformItem: PlatformItem, title: Int?, content: Int, sure: Int, onlyOneDeviceError: Int, authFailed: Int) {
        val activity = AppContextHolder.get().context
        KirbyDialogBuilder(activity).apply {
            // Logged while the dialog is being built, so it is counted even if the user then
            // cancels.
            AccountMonitorUtil.onEvent(platformItem.key, "show_dialog_unbind_confirm", true, 0, null)
            setCancelable(true)
            contentArea {
                title?.let { setTitleRes(it) }
                setContentTextRes(content)
            }
            controlArea {
                setTitleRes(R.string.hf)
                addButton(sure) {
                    val interval = DebouncedClickListener.DEFAULT_INTERVAL
                    setOnClickListener(object : DebouncedClickListener(interval) {
                        override fun onDebouncedClick(v: View?) {
                            v?.let {
                                // The unbind request goes through onPlatformBound; its result
                                // arrives later in the listener.
                                loginPresenter.onPlatformBound(platformItem, object : AccountListener {
                                    override fun onSuccess() {
                                        // Clears the shared PlatformItem's bound flag and
                                        // credentials, so the rows rebuilt by refreshItems show
                                        // the platform as unbound.
                                        PlatformItem.fromKey(platformItem.key).also {
                                            it.isBound = false
                                            it.accountId = null
                                            it.accountToken = null
                                        }
                                        refreshItems()
                                        // onAccountItemClicked sends bound TikTok to its own page,
                                        // so this branch runs only for callers that pass TIKTOK
                                        // here directly.
                                        if (platformItem == PlatformItem.TIKTOK) {
                                            openUrlSimple("//buzz/account_management")
                                            ToastUtils.showResource(R.string.lb, Toast.LENGTH_SHORT)
                                        }
                                    }

                                    override fun onFailure(code: Int, message: String?) {
                                        // Failure code 1038 gets the caller's onlyOneDeviceError
                                        // text; every other code gets authFailed.
                                        if (code == 1038) {
                                            ToastUtils.showResource(onlyOneDeviceError, Toast.LENGTH_SHORT)
                                        } else {
                                            ToastUtils.showResource(authFailed, Toast.LENGTH_SHORT)
                                        }
                                    }
                                })
                                // The dialog closes right after the request is sent, so success or
                                // failure is reported after it is gone.
                                dismissDialog.invoke()
                            }
                        }

                    })
                }
            }
        }.build(
                fragmentManager,
                "BuzzUnbindDialogFragment",
                1, UnbindDialogConfig(), emptyList()
        ).also {
            // build returns a dialog that is cast to CallOfLayerDialog and queued for display
            // through CallOfLayer.
            CallOfLayer.show(it as CallOfLayerDialog)
        }
    }

    override fun onDestroy() {
        // Only the AccountListContract.Presenter default runs here; nothing is forwarded to
        // loginPresenter.
        super<AccountListContract.Presenter>.onDestroy()
    }

    /**
     * Rebuilds the whole row list on every call instead of updating single rows.
     */
    override fun refreshItems() {
        view?.setItems(getAccountManagementItems())
    }

    /**
     * Phone: if bound, open the change page unless the 30-day cooldown blocks it; if unbound, open
     * the bind page. Other platforms: if bound, TikTok opens its own unbind page and the rest get
     * the confirmation dialog; if unbound, start binding, except TikTok when BuzzUtils reports no
     * support.
     */
    override fun onAccountItemClicked(item: AccountListItem.PlatformRow) {
        if (item.platform == PlatformItem.PHONE) {
            if (item.platform.isBound) {
                if (canSwitchPhoneNumber()) {
                    openUrlInContext("//buzz/account_management/change_mobile", context)
                } else {
                    sendEvent(PhoneNumberSwitchBlockedEvent())
                    ToastUtils.showResource(R.string.kf, Toast.LENGTH_LONG)
                }
            } else {
                openUrlInContext("//buzz/account_management/bind_mobile", context)
            }
        } else {
            if (item.platform.isBound) {
                if (item.platform == PlatformItem.TIKTOK) {
                    openUrlSimple("//buzz/unbind_tiktok")
                } else {
                    showUnbindDialog(
                            item.platform,
                            content = R.string.kk,
                            sure = R.string.sr,
                            onlyOneDeviceError = R.string.kg,
                            authFailed = R.string.km
                    )
                }
            } else {
                if (item.platform == PlatformItem.TIKTOK && !BuzzUtils.isSupported()) {
                    ToastUtils.showResource(R.string.l3, Toast.LENGTH_SHORT)
                    return
                }
                loginPresenter.onPlatformSelected(item.platform)
            }
        }
    }

    private fun navigateToDevicesPage() {
        // The click is tracked before navigation; the URL is formed from the current network host
        // plus a fixed path and query.
        AsyncEventDispatcher.dispatch(AccountTagEvent("rd_settings_manage_device_click"))
        openUrlInContext(NetworkApiHolder.host() + "/passport/safe/login_device/index/?aid=APP_ID&hide_navigation_bar=1&prevent_back_event=1", context)
    }

    // The phone number may be switched at most once every 30 days.
    private fun canSwitchPhoneNumber(): Boolean {
        val settings = obtainLocalSettings(ILoginLocalSettings::class)
        val switchMobileTimeMap = settings.switchPhoneNumTime ?: hashMapOf()
        // A user with no stored entry falls back to 0, so elapsed time is huge and switching is
        // allowed.
        val lastSwitchTimestamp = switchMobileTimeMap[buzzAccount.getUserID()] ?: 0
        // Strictly greater: a switch 10 days ago gives false, exactly 30 days still gives false,
        // and 31 days gives true.
        return (System.currentTimeMillis() - lastSwitchTimestamp) > TimeUnit.DAYS.toMillis(30L)
    }

    private fun getAccountManagementItems(): List<AccountListItem> {
        // This order is the display order; LINE, when enabled, is appended last.
        val platforms = mutableListOf(PlatformItem.PHONE, PlatformItem.TIKTOK, PlatformItem.FACEBOOK, PlatformItem.GOOGLE, PlatformItem.TWITTER)
        if (isLineLoginEnabled()) {
            platforms.add(PlatformItem.LINE)
        }

        return mutableListOf<AccountListItem>().apply {
            addAll(platforms.map { AccountListItem.PlatformRow(it) })

            // Divider right after the phone row
            val index = platforms.indexOf(PlatformItem.PHONE) + 1
            // PHONE is first, so index = 0 + 1 = 1, giving [PHONE, Divider, TIKTOK, …].
            add(index, AccountListItem.Divider)

            val settings = obtainSettings(ILoginSettings::class)
            // When enabled, the device row goes after all platform rows and runs
            // navigateToDevicesPage on tap.
            if (settings.enableDeviceManagement) {
                val item = AccountListItem.DeviceManagement(context.getString(R.string.d_), ::navigateToDevicesPage)
                add(item)
            }
        }
    }

    /**
     * isManaged reads the private managed flag, which nothing here sets, so it stays false.
     */
    class UnbindDialogConfig : com.bytedance.i18n.calloflayer.core.config.DialogConfig {
        override val isManaged: Boolean
            get() = managed

        private var managed = false
    }
}
