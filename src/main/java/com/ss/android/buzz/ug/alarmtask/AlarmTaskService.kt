/*
 * Runs the alarm commands that AlarmScheduler delivers, on the IntentService worker thread. The
 * Diwali command logs an alarm event with the local and server time and then asks DiwaliHandler to
 * schedule its next check. The search preset command refreshes the search bar, and any other or
 * missing command does nothing. The companion exposes the key and command strings so the scheduler
 * builds matching intents.
 */
package com.ss.android.buzz.ug.alarmtask

import android.app.IntentService
import android.content.Intent
import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.ug.diwali.DiwaliHandler
import com.ss.android.buzz.growth.events.DiwaliEvents

class AlarmTaskService : IntentService(TAG) {

    private fun showDiwaliSplash() {
        val diwaliHandler = ClassRegistry.require(DiwaliHandler::class.java, 567, 2)
        var ctx =
            AppContextHolder.getInstance().getContext().applicationContext
        // Only delegates to DiwaliHandler.scheduleNextCheck, passing the application context.
        diwaliHandler.scheduleNextCheck(ctx)
    }

    override fun onHandleIntent(intent: Intent?) {
        // Any exception from the registry lookups or the handlers is swallowed, so a failed
        // command is dropped and not retried.
        try {
            // A null intent gives a null command, which matches neither constant.
            val command = intent?.getStringExtra(COMMAND_KEY)
            if (DIWALI_COMMAND == command) {
                sendEvent(
                    DiwaliEvents.DiwaliSplashAlarmCallEvent(
                        "current time is ${System.currentTimeMillis()},server time is ${ClassRegistry.require(
                            TimeIntervalChecker::class.java,
                            76,
                            1
                        ).getServerTime()}",
                        "receive_alarm"
                    )
                )
                showDiwaliSplash()
            } else if (SEARCH_PRESET_COMMAND == command) {
                ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).refreshSearchBar()
            }
        } catch (exception: Exception) {
            // Do nothing.
        }
    }

    companion object {
        const val TAG = "AlarmTaskService"

        private const val COMMAND_KEY = "command"
        private const val DIWALI_COMMAND = "checkDiwaliSplash"
        private const val SEARCH_PRESET_COMMAND = "checkSearchPresetWord"

        fun getCommandKey() = COMMAND_KEY
        fun getDiwaliCommand() = DIWALI_COMMAND
        fun getSearchPresetCommand() = SEARCH_PRESET_COMMAND
    }
}
