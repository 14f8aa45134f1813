/*
 * Shows a logout confirmation dialog for a fragment. It reads the account count and a name on the
 * IO pool, then builds and shows the dialog on the main pool. The title can carry "@name". The
 * body text depends on PolarisCoreService.isTaskActive(). The two buttons dismiss the dialog and
 * then call cancelAction or confirmAction. Those are shared fields on this singleton object, so
 * whatever values are set when a button is clicked apply to every dialog shown here.
 */
package com.ss.android.buzz.mine

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.polaris.service.PolarisCoreService
import com.ss.android.buzz.settings.ISettingSettings
import com.ss.android.buzz.switchaccount.SwitchAccountHost
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

object LogoutDialogHelper {
    /**
     * This returns at once, because the work runs in the fragment's lifecycleScope. If that scope
     * is cancelled before the IO step finishes, no dialog is shown.
     */
    fun showLogoutDialog(fragment: Fragment, tag: String) {
        fragment.lifecycleScope.launch(ThreadPools.main()) {
            // These are written inside withContext and read after it. withContext suspends until
            // its block completes, so the reads below see the loaded values.
            var accountSize = 0
            var userName = ""

            withContext(ThreadPools.io()) {
                accountSize = ClassRegistry.getService(SwitchAccountHost::class.java, 554, 1).getAccountManager().getAccountCount()

                // The user name is tried first, and the display name only when the user name is
                // empty. If both are empty, userName stays "".
                userName = ClassRegistry.getService(AccountService::class.java, 299, 1).getUserName().let {
                    if (it.isEmpty()) {
                        ClassRegistry.getService(AccountService::class.java, 299, 1).getDisplayName().let {
                            if (it.isEmpty()) {
                                ""
                            } else {
                                it
                            }
                        }
                    } else {
                        it
                    }
                }
            }

            // The dialog is attached to the fragment's parent manager, which throws if the
            // fragment is not attached to a manager.
            val kirbyFragmentManager = fragment.parentFragmentManager

            CallOfLayer.show(
                KirbyDialogBuilder(fragment.requireContext()).apply {
                    contentArea {
                        // For example, if the count is 3, the maximum is 5 and the switch is on,
                        // the argument is " @" plus the name. If the count is 1, the argument is
                        // "". If the name is empty but the other conditions hold, the title still
                        // gets a bare " @".
                        setTitle(
                            if (ClassRegistry.getService(SwitchAccountHost::class.java, 554, 1).getAccountManager()
                                    .isMultiAccountEnabled() && accountSize >= 2
                                && accountSize <= ClassRegistry.getService(SwitchAccountHost::class.java, 554, 1).getAccountManager().getMaxAccountCount()
                            ) {
                                // 开关打开、账号数不少于2且不超过上限时，标题带上用户名
                                String.format(ContextProvider.getInstance().application.getString(R.string.pi), " @$userName")
                            } else {
                                String.format(ContextProvider.getInstance().application.getString(R.string.pi), "")
                            }
                        )
                        // Only this string choice depends on PolarisCoreService; both buttons
                        // behave the same either way.
                        setContentTextRes(
                            if (ClassRegistry.getService(PolarisCoreService::class.java, 214, 2).isTaskActive())
                                R.string.aqu else R.string.pf
                        )
                    }
                    controlArea {
                        addButton(R.string.hf) {
                            setOnClickListener(object :
                                com.ss.android.uilib.DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                                // The debounce ignores repeat clicks within DEFAULT_INTERVAL. A
                                // null view is ignored, so the dialog stays open.
                                override fun onSingleClick(v: View?) {
                                    v?.let {
                                        // The dialog is dismissed before the callback runs, and
                                        // this happens even when cancelAction is null.
                                        dismissDialog()
                                        cancelAction?.invoke()
                                    }
                                }
                            })
                        }

                        addButton(R.string.ph) {
                            // The settings flag changes only the confirm button's text colour, not
                            // what it does.
                            if (SettingsManager.obtain(ISettingSettings::class).enableShowNewLogoutDialogStyle()) {
                                setEnableTextColor(ContextCompat.getColor(fragment.requireActivity(), world.social.group.video.share.R.color.q))
                            }

                            setOnClickListener(object :
                                com.ss.android.uilib.DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                                override fun onSingleClick(v: View?) {
                                    v?.let {
                                        dismissDialog()
                                        confirmAction?.invoke()
                                    }
                                }
                            })
                        }
                    }
                }.buildLayer(
                    kirbyFragmentManager,
                    tag,
                    1,
                    object : DialogConfig {
                        override val isManaged: Boolean = false
                    },
                    emptyList()
                )
            )
        }
    }

    /**
     * This is called after the confirm button dismisses the dialog. When it is null, the click
     * only closes the dialog.
     */
    var confirmAction: (() -> Unit)? = null

    /**
     * This is the cancel counterpart of confirmAction, with the same null behaviour and the same
     * sharing across every call.
     */
    var cancelAction: (() -> Unit)? = null
}
