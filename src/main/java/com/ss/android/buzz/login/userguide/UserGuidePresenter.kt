/*
 * Decides whether a login guide is due for a user action and shows it, using the UserGuideConfig
 * built for that action. Both public methods create a fresh config and apply the same rule: a
 * guide is due only when showConfig exists and more than refreshTimeInterval seconds have passed
 * since the stored last show time. showUserGuide opens the dialog through SocialLoginHelper and
 * saves the new show time. block runs only from the dialog's success callback.
 */
package com.ss.android.buzz.login.userguide

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.social.SocialLoginHelper
import com.ss.android.buzz.login.userguide.action.UserGuideConfig

@ServiceBinding(UserGuideController::class)
class UserGuidePresenter : UserGuideController {

    override fun shouldShowUserGuide(action: UserAction): Boolean {
        val config = UserGuideConfig.Factory.create(action)
        if (config.showConfig != null) {
            val lastShowTime = config.lastShowTime
            val refreshTimeInterval = (config.showConfig?.refreshTimeInterval ?: 0L)
            val now = System.currentTimeMillis()
            // The interval is in seconds and lastShowTime in milliseconds; with an interval of
            // 3600 and a last show at 1,000,000 ms, the guide is due only after 4,600,000 ms. A
            // missing interval counts as 0.
            return now - lastShowTime > refreshTimeInterval * 1000
        }
        return false
    }

    override fun showUserGuide(
        activity: AppCompatActivity,
        action: UserAction,
        block: () -> Unit) {
        val config = UserGuideConfig.Factory.create(action)
        if (config.showConfig != null) {
            val lastShowTime = config.lastShowTime
            val refreshTimeInterval = (config.showConfig?.refreshTimeInterval ?: 0L)
            val now = System.currentTimeMillis()
            val shouldShow = now - lastShowTime > refreshTimeInterval * 1000
            if (shouldShow) {
                // AppCompatActivity extends FragmentActivity, so this cast cannot fail.
                showDialog(
                    activity as FragmentActivity,
                    config.title ?: "",
                    config.description ?: "",
                    config.type,
                    config.source,
                    block
                )
                // The time is saved as soon as the dialog is requested, whether or not the user
                // completes it.
                config.setLastShowTime(System.currentTimeMillis())
            }
        }

    }

    private fun showDialog(
        activity: FragmentActivity,
        title: String,
        description: String,
        type: Int,
        source: String,
        block: () -> Unit
    ) {
        // If the success callback never fires, block is never run.
        SocialLoginHelper.showDialog(
            activity,
            source,
            "default",
            title,
            description,
            successBlock = {
                activity.window.decorView.postDelayed({
                    block() // 延迟300ms继续下一步操作处理
                }, 300)
            }
        )
    }
}
