/*
 * Reports the outcome of linking an external account from the profile edit page, both as an
 * analytics event and as on-screen feedback. showResultDialog branches on the channel status and
 * logs a link result through sendLinkResult for every status. It runs the success action only on
 * status 0. Status 3 explains the failure in a dialog that names the platform and the account
 * already bound, and any other status shows a toast.
 */
package com.ss.android.buzz.profile.edit

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.edit.model.ChannelLinkState
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class ProfileEditResultHelper {

    /**
     * Builds one account-bind event with its position fixed to the edit page. isLink picks "link"
     * or "unlink". One platform value is shortened to "TT", and every other value passes through
     * unchanged.
     */
    fun sendLinkResult(
        isLink: Boolean,
        result: String,
        platform: String
    ) {
        sendEvent(ProfileEventLog.AccountBindResultEvent().apply {
            type = if (isLink) "link" else "unlink"
            this.result = result
            position = "into_edit_page"
            linkType = if (platform == "tiktok") "TT" else platform
        })
    }

    fun showResultDialog(activity: FragmentActivity, channel: ChannelLinkState, successAction: () -> Unit) {
        // 0 means success, 3 means a failure explained in a dialog, anything else fails with a toast
        when (channel.status) {
            0 -> {
                // Every branch logs with isLink set to true, so showResultDialog records only link
                // attempts, never unlinks.
                sendLinkResult(true, "success", channel.platform)
                ToastUtils.showResource(R.string.aq9, Toast.LENGTH_SHORT)
                // The action runs after the toast is requested, and only for status 0.
                successAction.invoke()
            }

            3 -> {
                sendLinkResult(true, "fail", channel.platform)
                CallOfLayer.show(
                    KirbyDialog.Builder(activity).apply {
                        contentArea {
                            setTitleRes(R.string.aq3)
                            // The resource is used as a format string, receiving platformName and
                            // boundAccountName as arguments in that order.
                            setContentText(
                                resources.getString(R.string.aq2).format(
                                    channel.platformName, channel.boundAccountName
                                )
                            )
                        }
                        controlArea {
                            // The single button only sets its text colour. No click listener is
                            // attached here.
                            addButton(R.string.aq4) { setTextColor(resources.getColor(R.color.q)) }
                        }

                    }.build(activity.supportFragmentManager, "KirbyDialog", 1, ChannelResultDialogConfig(), emptyList())
                )
            }

            else -> {
                // Any status other than 0 or 3, negative values included, is logged as a failure
                // and gets a generic toast.
                sendLinkResult(true, "fail", channel.platform)
                ToastUtils.showResource(R.string.aqf, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Config passed to build for the status 3 dialog. It declares isManaged as false.
     */
    class ChannelResultDialogConfig : DialogConfig {
        override val isManaged: Boolean = false
    }
}
