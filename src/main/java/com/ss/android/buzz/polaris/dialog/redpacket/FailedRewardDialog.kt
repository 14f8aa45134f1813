/*
 * Shows a failure popup for a reward claim and wires up its two buttons. bindViews picks the body
 * text from the error code through TaskErrorChecker, and keeps the layout's own text when the code
 * is null or matches neither check. Tapping the background reports an event, opens the campaign
 * scheme through PolarisTaskManager and closes the dialog; the cancel icon only closes it.
 */
package com.ss.android.buzz.polaris.dialog.redpacket

import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.polaris.dialog.BaseRedPacketDialog
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskErrorChecker
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class FailedRewardDialog : BaseRedPacketDialog() {

    override fun getLayoutId(): Int {
        return R.layout.polaris_get_reward_failed_dialog_br
    }

    override fun bindViews(view: View) {
        val errorCode = getErrorCode()
        errorCode?.let { code ->
            if (TaskErrorChecker.usesPrimaryFailureText(code)) {
                view.findViewById<SSTextView>(R.id.polaris_get_reward_content).text =
                    context?.getString(R.string.bz1)
            }

            // This check runs after the primary one, so a code that passes both checks ends up
            // showing the bz0 text.
            if (TaskErrorChecker.usesSecondaryFailureText(code)) {
                view.findViewById<SSTextView>(R.id.polaris_get_reward_content).text =
                    context?.getString(R.string.bz0)
            }
        }

        // The scheme is opened with the context from AppContextHolder rather than the dialog's own
        // context, and dismiss() comes after it.
        view.findViewById<View>(R.id.polaris_get_reward_bg)?.setOnClickListener {
            reportEvent("go_to_tab_task", null)
            PolarisTaskManager.openScheme(AppContextHolder.getInstance().getContext(), getCampaign())
            dismiss()
        }

        view.findViewById<SimpleImageView>(R.id.polaris_red_package_dialog_cancel)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
