package com.ss.android.buzz.utils

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.app.feedback.FeedbackManager
import com.ss.android.uilib.utils.DimensionUtils

object BuzzUtils {
    @JvmStatic
    fun getStatusBarHeight(): Int = DimensionUtils.getStatusBarHeight(AppContextHolder.getInstance().getContext())

    /** Opens the help and feedback page of the given place, such as "login_dialog". */
    @JvmStatic
    fun openTypeOrLink(context: Context, position: String) {
        FeedbackManager.getInstance().openFeedback(context, Bundle().apply { putString("enter_feedback_position", position) })
    }

    /** Whether this device can take the TikTok sign-in, whose auth SDK needs Android 5.0 or later. */
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
