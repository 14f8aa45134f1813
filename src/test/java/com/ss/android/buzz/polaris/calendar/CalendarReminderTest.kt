/*
 * Registers an in-memory SQLite ContentProvider under the com.android.calendar authority and seeds
 * it with one calendar, id 3. It then runs InsertCalendarBridge with a reminder title, a begin
 * time and a schedule time of 5. The test expects the bridge to answer its JS callback with code
 * 0. It also expects an event in calendar 3 whose reminder has minutes 5, found by joining
 * reminders to events.
 */
package com.ss.android.buzz.polaris.calendar

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.polaris.jsbridge.InsertCalendarBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarReminderTest {
    /** The device's calendar store: calendars, events and reminders, one table each. */
    class CalendarProvider : ContentProvider() {
        /**
         * Each provider instance gets a fresh in-memory database, with tables named after the URI
         * path segments and columns the bridge writes and queries.
         */
        val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT)")
            execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, " +
                "dtstart INTEGER, duration TEXT, hasAlarm INTEGER, rrule TEXT, eventTimezone TEXT, deleted INTEGER DEFAULT 0)")
            execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)")
        }

        override fun onCreate() = true
        /**
         * The last path segment names the table, so a URI ending in events inserts into events;
         * the returned URI appends the new row id, which SQLiteDatabase.insert gives as -1 on
         * failure.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, db.insert(uri.lastPathSegment!!, null, values))
        /**
         * Uses the same table routing as insert, with no grouping or having clauses.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
            db.query(uri.lastPathSegment!!, projection, selection, args, null, null, sortOrder)
        override fun getType(uri: Uri): String? = null
        /**
         * Update and delete change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun thePagesReminderGoesIntoTheCalendarTheDeviceHas() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // setupContentProvider registers the provider for this authority, so resolver calls on
        // com.android.calendar URIs reach this database.
        val calendar = Robolectric.setupContentProvider(CalendarProvider::class.java, "com.android.calendar")
        // The only calendar has id 3, so the event's calendar_id can come only from this row.
        calendar.db.execSQL("INSERT INTO calendars (_id, name) VALUES (3, 'Personal')")
        val answers = mutableListOf<JSONObject>()
        val call = BridgeCall().apply {
            callbackId = "1"
            // schedule_time 5 is the value that must come back as the reminder's minutes.
            params = JSONObject().put("remind_title", "Open the reward").put("begin_time", 1000L).put("schedule_time", 5)
        }

        // The activity is created but not set up before it is handed to the bridge.
        InsertCalendarBridge(Robolectric.buildActivity(Activity::class.java).get(), object : JsCallback {
            override fun sendCallback(callbackId: String?, data: JSONObject?) { answers += data!! }
            override fun sendEvent(event: String?, data: JSONObject?) {}
        }).handle(call, null)

        // single() also checks that the bridge answered exactly once.
        assertEquals(0, answers.single().getInt("code"))
        calendar.db.rawQuery("SELECT e.calendar_id, r.minutes FROM events e JOIN reminders r ON r.event_id = e._id", null).use {
            // Reads the first joined row; if the join found none, the getInt calls fail.
            it.moveToFirst()
            assertEquals(3 to 5, it.getInt(0) to it.getInt(1))
        }
    }
}
