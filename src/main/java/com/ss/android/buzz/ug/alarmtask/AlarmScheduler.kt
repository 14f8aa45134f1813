/*
 * Schedules AlarmManager alarms that start AlarmTaskService with a command string extra: a
 * one-shot exact alarm for the Diwali check under request code 0, and an inexact repeating alarm
 * for the search preset check under code 1. Each path first probes for an existing PendingIntent
 * with FLAG_NO_CREATE. It then cancels the alarm and sets it again through a FLAG_UPDATE_CURRENT
 * PendingIntent built from the same intent and code. Both public entry points pass forceExecute as
 * true, so the probe never stops them.
 */
package com.ss.android.buzz.ug.alarmtask

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.bytedance.i18n.sdk.core.utils.CoreUtils

class AlarmScheduler {
    companion object {
        private fun scheduleExactAlarm(ctx: Context, command: String, code: Int, executeTimeMillis: Long, forceExecute: Boolean) {
            val intent = Intent(ctx, AlarmTaskService::class.java)
            intent.putExtra(AlarmTaskService.getCommandKey(), command)
            // PendingIntent matching uses the request code and Intent.filterEquals, which ignores
            // extras, so only the code separates the two commands here.
            if (PendingIntent.getService(ctx, code, intent, CoreUtils.pendingIntentHelper.compatFlags(PendingIntent.FLAG_NO_CREATE)) != null && !forceExecute) {
                return
            }

            // Cancel the original alarm if not expired.
            val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            val pendingIntent = PendingIntent.getService(ctx, code, intent, CoreUtils.pendingIntentHelper.compatFlags(PendingIntent.FLAG_UPDATE_CURRENT))
            alarmManager?.cancel(pendingIntent)

            // Set an exact alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // ELAPSED_REALTIME reads executeTimeMillis as time since boot, not wall-clock
                // time.
                alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME, executeTimeMillis, pendingIntent)
            } else {
                alarmManager?.set(AlarmManager.ELAPSED_REALTIME, executeTimeMillis, pendingIntent)
            }
        }

        private fun scheduleRepeatingAlarm(ctx: Context, command: String, code: Int, triggerTimeMillis: Long, forceExecute: Boolean) {
            val intent = Intent(ctx, AlarmTaskService::class.java)
            intent.putExtra(AlarmTaskService.getCommandKey(), command)
            if (PendingIntent.getService(ctx, code, intent, CoreUtils.pendingIntentHelper.compatFlags(PendingIntent.FLAG_NO_CREATE)) != null && !forceExecute) {
                return
            }

            // Cancel the original alarm if not expired.
            val startTimeMillis = System.currentTimeMillis() + triggerTimeMillis
            val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            val pendingIntent = PendingIntent.getService(ctx, code, intent, CoreUtils.pendingIntentHelper.compatFlags(PendingIntent.FLAG_UPDATE_CURRENT))
            alarmManager?.cancel(pendingIntent)

            // Set a non-exact repeating alarm.
            alarmManager?.setInexactRepeating(AlarmManager.RTC, startTimeMillis, triggerTimeMillis, pendingIntent)
        }

        fun scheduleDiwaliCheck(ctx: Context, triggerTimeMillis: Long) {
            scheduleExactAlarm(ctx, AlarmTaskService.getDiwaliCommand(), 0, triggerTimeMillis, true)
        }

        fun scheduleSearchPresetCheck(ctx: Context, triggerTimeMillis: Long) {
            scheduleRepeatingAlarm(ctx, AlarmTaskService.getSearchPresetCommand(), 1, triggerTimeMillis, true)
        }
    }
}
