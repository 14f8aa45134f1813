/*
 * Adds a daily repeating event with one reminder to the device calendar through the calendar
 * content provider. It reports the outcome as a ClientErrorModel whose code is 0 on success and
 * negative otherwise. scheduleReminder checks permission and parses the JSON, then insertReminder
 * validates the input and finds or creates a calendar. It skips the insert when a same-titled
 * event exists and repeats are off, otherwise it writes the event row and then its reminder row.
 */
package com.ss.android.buzz.polaris.calendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.bytedance.ug.sdk.luckycat.impl.model.CalendarEventModel
import com.bytedance.ug.sdk.luckycat.impl.model.ClientErrorModel
import com.ss.android.application.app.permission.PermissionHelper
import org.json.JSONObject
import java.util.TimeZone

class CalendarReminder {
    /**
     * Multiplies by 60 and returns decimal text, so 5 becomes "300"; insertReminder stores this as
     * the event's duration column.
     */
    private fun formatDurationSeconds(duration: Int) : String {
        return "${duration * 60}"
    }

    /**
     * scheduleTime becomes the reminder's minutes column; without permission nothing is parsed or
     * written.
     */
    fun scheduleReminder(context: Context, params: JSONObject?, scheduleTime: Int): ClientErrorModel {
        return if (PermissionHelper.hasPermissions()) {
            val data = CalendarEventModel.fromJson(params)
            insertReminder(context, data, scheduleTime)
        } else {
            ClientErrorModel(-1, "msg_no_permission")
        }
    }

    /**
     * Returns the _id of the first row listed, or -1 when there is no cursor or no rows; use
     * closes the cursor on every path.
     */
    private fun queryCalendarId(context: Context): Int {
        val cl = context.contentResolver
        val uri = Uri.parse("content://com.android.calendar/calendars")
        val cursor: Cursor? = cl.query(uri, null, null, null, null)
        return cursor?.use {
            var id = -1
            if (it.count > 0) {
                it.moveToFirst()
                id = it.getInt(it.getColumnIndex("_id"))
            }
            id
        } ?: -1
    }

    /**
     * Returns the id parsed from the inserted URI, or -1 when insert returns null or anything is
     * thrown, since every Throwable is caught and dropped.
     */
    private fun createCalendar(context: Context): Long {
        var calendarId: Long = -1
        val timeZome = TimeZone.getDefault()
        val cValue = ContentValues()
        cValue.put("name", "heloCalendar")
        cValue.put("account_name", "")
        cValue.put("account_type", "com.ss.android.buzz.polaris.calendar")
        cValue.put("calendar_displayName", "")
        cValue.put("visible", 1)
        cValue.put("calendar_color", Color.BLUE)
        cValue.put("calendar_access_level", 700)
        cValue.put("sync_events", 1)
        cValue.put("calendar_timezone", timeZome.id)
        cValue.put("ownerAccount", "")
        cValue.put("canOrganizerRespond", 0)
        try {
            var calUri = Uri.parse("content://com.android.calendar/calendars")
            // The account query parameters match the values in cValue, and caller_is_syncadapter
            // marks the insert as a sync adapter's, which the calendar provider requires for
            // inserting calendars.
            calUri = calUri.buildUpon()
                    .appendQueryParameter("caller_is_syncadapter", "true")
                    .appendQueryParameter("account_name", "")
                    .appendQueryParameter("account_type", "com.ss.android.buzz.polaris.calendar")
                    .build()
            val result = context.contentResolver.insert(calUri, cValue)
            if (result != null) {
                calendarId = ContentUris.parseId(result)
            }

        } catch (e: Throwable) {

        }
        return calendarId
    }

    /**
     * After a successful create it queries again instead of using the returned Long, so the result
     * is whichever row the provider lists first.
     */
    private fun findOrCreateCalendarId(context: Context): Int {
        var id = queryCalendarId(context)
        if (id < 0) {
            id = if (createCalendar(context) >= 0) {
                queryCalendarId(context)
            } else {
                -1
            }
        }
        return id
    }

    /**
     * Each check ends the call with its own code: -1 for bad parameters or negative beginTime, -2
     * with no calendar, -4 or -5 when an insert returns null, and -100 with the stack trace when
     * something throws after the duplicate check.
     */
    private fun insertReminder(context: Context?, data: CalendarEventModel, scheduleTime: Int): ClientErrorModel {
        if (context == null || TextUtils.isEmpty(data.remindTitle) || data.remindOffset < 0) {
            return ClientErrorModel(-1, "msg_param_error")
        }

        val calendarId = findOrCreateCalendarId(context)
        if (calendarId < 0) {
            return ClientErrorModel(-2, "msg_calendar_account_error")
        }

        // With allowRepeat false, an existing same-titled event counts as success and nothing is
        // written; a lookup error of any kind lets the insert proceed.
        if (!data.allowRepeat && findEventByTitle(context, data.remindTitle).errorCode == 0) {
            return ClientErrorModel(0, "")
        }

        try {
            val beginTimeInMillis = data.beginTime
            if (beginTimeInMillis < 0) {
                return ClientErrorModel(-1, "msg_param_error")
            }

            // Insert event info.
            val value = ContentValues()
            value.put("title", data.remindTitle)
            if (!TextUtils.isEmpty(data.description)) {
                value.put("description", data.description)
            }
            value.put("calendar_id", calendarId)
            value.put("dtstart", beginTimeInMillis)
            value.put("duration", formatDurationSeconds(data.duration));
            value.put("hasAlarm", 1)
            // A repeatCount of 3 gives "FREQ=DAILY;COUNT=3;", three daily occurrences.
            value.put("rrule", "FREQ=DAILY;COUNT=${data.repeatCount};")

            val timeZone = TimeZone.getDefault()
            value.put("eventTimezone", timeZone.id)
            val cr = context.contentResolver
            val uri = cr.insert(Uri.parse("content://com.android.calendar/events"), value) ?: return ClientErrorModel(-4, "msg_insert_event_failed")

            // Insert reminder info.
            val reminderValues = ContentValues()
            // The reminder can only be written after the event, because it references the id from
            // the last segment of the returned URI.
            val eventId = ContentUris.parseId(uri)
            reminderValues.put("minutes", scheduleTime)
            reminderValues.put("event_id", eventId)
            reminderValues.put("method", 1)
            cr.insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues) ?: return ClientErrorModel(-5, "msg_insert_remind_failed")

            return ClientErrorModel(0, "")
        } catch (e: Throwable) {

            return ClientErrorModel(-100, Log.getStackTraceString(e))
        }
    }

    /**
     * Scans events until one has exactly this title and a deleted flag other than 1, returning 0
     * if found, -8 if not, -1 for bad input and -100 with the stack trace on a throw. The cursor
     * is closed on both paths, and close failures are ignored.
     */
    private fun findEventByTitle(context: Context?, title: String?) : ClientErrorModel {
        if (context == null || TextUtils.isEmpty(title)) {
            return ClientErrorModel(-1, "msg_param_error")
        }

        var exist = false
        var cursor : Cursor? = null
        try {
            cursor = context.contentResolver.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val eventTitle = cursor.getString(cursor.getColumnIndex("title"))
                    val deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1
                    if (title == eventTitle && !deleted) {
                        exist = true
                        break
                    } else {
                        cursor.moveToNext()
                    }
                }
            }
        } catch (e: Throwable) {
            val error = Log.getStackTraceString(e)
            try {
                cursor?.close()
            } catch (t: Throwable) { }
            return ClientErrorModel(-100, error)
        }

        try {
            cursor?.close()
        } catch (t: Throwable) { }
        return if (exist) ClientErrorModel(0, "") else ClientErrorModel(-8, "msg_calendar_remind_not_exist")
    }

    companion object
}
