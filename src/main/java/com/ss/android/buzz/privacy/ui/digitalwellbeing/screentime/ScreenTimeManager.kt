/*
 * Counts down a daily foreground-time budget and shows a one-time alert dialog when it runs out.
 * Activity start and stop callbacks track when the app enters and leaves the foreground. The first
 * start arms a coroutine that waits for the remaining budget. The last stop cancels it and
 * subtracts the elapsed session time. The budget, the shown-today flag and the last exit time live
 * in IPrivacyLocalSettings, so they carry over between sessions.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.privacy.ImmersiveVerticalKitaConfig
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit
import world.social.group.video.share.R

object ScreenTimeManager: ActivityStack.ActivityLifecycleAdapter() {
    /**
     * Started activities not yet stopped; going from 0 to 1 means foreground entry, and going from
     * 1 to 0 means the app left.
     */
    private var activityCount = 0
    /**
     * Wall-clock ms when the current countdown began.
     */
    private var sessionStartTime = 0L
    /**
     * Job of the running countdown; its cancelled state also tells onActivityStopped that no
     * countdown is active.
     */
    private var scope = SupervisorJob()

    /**
     * Stops a pending countdown without charging elapsed time to the budget.
     */
    fun cancelTimer() {
        AppContextHolder.getInstance().isDebug()
        if (!scope.isCancelled) {
            scope.cancel()
        }
    }

    /**
     * The year check matters: day-of-year 100 in two different years still counts as a new day.
     */
    private fun isNewDay(): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = SettingsManager.obtain(IPrivacyLocalSettings::class).lastExitDay
        return (
                calendar1.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR)
                        || calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)

                )
    }

    /**
     * Refills the budget from the limit in minutes, e.g. 60 becomes 3,600,000 ms.
     */
    private fun resetLeftTime() {
        SettingsManager.obtain(IPrivacyLocalSettings::class).leftTimeOfDay =
            TimeUnit.MINUTES.toMillis(SettingsManager.obtain(IPrivacyLocalSettings::class).screenTimeLimit.toLong())
    }

    fun checkAndShowAlert(isFromSwitchScreenTime:Boolean = false) {
        AppContextHolder.getInstance().isDebug()
        if (isNewDay()) {
            SettingsManager.obtain(IPrivacyLocalSettings::class).timeShownToday = false
        }

        if (SettingsManager.obtain(IPrivacyLocalSettings::class).enableScreenTime
            && !SettingsManager.obtain(IPrivacyLocalSettings::class).timeShownToday) {
            sessionStartTime = System.currentTimeMillis()
            // A fresh job is needed because the previous one may already be cancelled and could
            // not start new coroutines.
            scope = SupervisorJob()
            CoroutineScope(scope + ThreadPools.backgroundDispatcher()).launch {
                // isFromSwitchScreenTime forces a full budget even on the same day.
                if (isNewDay() || isFromSwitchScreenTime) {
                    resetLeftTime()
                }
                val leftTime = SettingsManager.obtain(IPrivacyLocalSettings::class).leftTimeOfDay
                // Cancelling scope during this wait ends the coroutine here, so no dialog appears.
                delay(leftTime)
                if (!scope.isCancelled) {
                    // Not a child of scope, so the cancel below does not stop the dialog from
                    // showing.
                    CoroutineScope(ThreadPools.mainDispatcher()).launch {
                        val topActivity = ActivityStack.getTopActivity()
                        // Without a FragmentActivity on top, no dialog shows and timeShownToday
                        // stays false, but the budget is still refilled below.
                        if (topActivity is FragmentActivity) {
                            val builder = KirbyDialog.KirbyDialogBuilder(topActivity)
                            builder.setCancelable(true)
                            builder.setContentArea {
                                this.setTitleRes(R.string.b_8)
                                this.setContentTextRes(R.string.b_7)
                            }
                            builder.setControlArea {
                                this.addButton(R.string.b_6) {
                                    this.setButtonStyle(true)
                                }
                            }
                            builder.setOnConfirm {
                                sendEvent(ImmersiveVerticalKitaConfig().apply {
                                    this.screenTimeLimit = SettingsManager.obtain(IPrivacyLocalSettings::class).screenTimeLimit
                                })
                            }
                            val dialog = builder.build(
                                topActivity.supportFragmentManager,
                                "screen_time_alert",
                                1,
                                object : DialogConfig {
                                    override val isManaged: Boolean = false
                                },
                                emptyList()
                            )
                            CallOfLayer.show(dialog)
                            // Keeps later foreground entries today from arming another countdown.
                            SettingsManager.obtain(IPrivacyLocalSettings::class).timeShownToday = true
                        }
                    }
                    resetLeftTime()
                    // Marks the job cancelled so onActivityStopped does not subtract session time
                    // from the budget that was just refilled.
                    scope.cancel()
                }
            }

        }
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount += 1
        if (activityCount == 1) {
            checkAndShowAlert()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount -= 1
        if (activityCount == 0) {
            if (!scope.isCancelled) {
                scope.cancel()
                // E.g. a 10-minute session cuts a 3,600,000 ms budget down to 3,000,000.
                val sessionTime = System.currentTimeMillis() - sessionStartTime
                SettingsManager.obtain(IPrivacyLocalSettings::class).leftTimeOfDay -= sessionTime
            }

            // Recorded on every exit to the background; isNewDay compares against it.
            SettingsManager.obtain(IPrivacyLocalSettings::class).lastExitDay = System.currentTimeMillis()
        }
    }
}
