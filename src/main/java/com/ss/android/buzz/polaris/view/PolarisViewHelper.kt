package com.ss.android.buzz.polaris.view

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.ug.sdk.luckycat.common.ToastUtils
import com.ss.android.buzz.polaris.task.TaskToast
import world.social.group.video.share.R

/** The reward tasks' toasts; a toast with no text shows nothing. */
object PolarisViewHelper {
    private val context: Context
        get() = AppContextHolder.getInstance().getContext()

    /** Tells a user who has not opened the reward page that reading earns nothing yet. */
    fun showInactiveToast() = ToastUtils.show(context, context.getString(R.string.polaris_inactive_toast))

    fun showRewardToast(toast: TaskToast) = ToastHelper.show(toast, context)

    object ToastHelper {
        fun show(toast: TaskToast, context: Context) {
            toast.toast?.takeIf { it.isNotEmpty() }?.let { ToastUtils.show(context, it) }
        }
    }
}
