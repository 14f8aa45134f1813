/*
 * Works with the Android calendar provider through the activity's content resolver to add, check
 * and delete reminder events by title. Each public method first needs both calendar permissions,
 * then reports one ClientErrorModel to the callback on the calling thread. findEventId is the
 * shared lookup of a live event by exact or contained title. Adding picks the first calendar the
 * provider lists, inserts a daily-repeating event, then adds an alert reminder to it.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.model.CalendarEventModel;
import com.bytedance.ug.sdk.luckycat.impl.model.ClientErrorModel;

import java.util.TimeZone;

/**
 * Adds, finds and deletes the reminders that LuckyCat's pages put in the phone's calendar, by
 * title. Each answer goes to the callback: code 0 on success, -1 for a missing permission or
 * parameter, -2 without a calendar, -4/-5 when the event or its reminder could not be written, -8
 * when no event has the title, -100 for an error of the calendar provider.
 */
public class CalendarManager {
    private static final CalendarManager INSTANCE = new CalendarManager();

    public interface CalendarResultCallback {
        void onResult(ClientErrorModel result);
    }

    public static CalendarManager getInstance() {
        return INSTANCE;
    }

    public void addEvent(Activity activity, CalendarEventModel event, CalendarResultCallback callback) {
        // The callback runs before addEvent returns, with whatever add built.
        callback.onResult(add(activity, event));
    }

    public void checkEvent(Activity activity, String title, CalendarResultCallback callback) {
        if (!allowed(activity) || TextUtils.isEmpty(title)) {
            // A missing permission wins over a bad title: without permission the result is -1
            // "msg_no_permission" even for an empty title, while a granted permission with an
            // empty title gives -1 "msg_param_error".
            callback.onResult(new ClientErrorModel(-1, allowed(activity) ? "msg_param_error" : "msg_no_permission"));
            return;
        }
        try {
            // Checks for an exact title match only; any live event with that title counts as
            // present.
            callback.onResult(findEventId(activity.getContentResolver(), title, true) >= 0
                    ? new ClientErrorModel(0, "") : new ClientErrorModel(-8, "msg_calendar_remind_not_exist"));
        } catch (Exception e) {
            // Any provider exception, including a security one, ends as -100 with the exception's
            // text.
            callback.onResult(new ClientErrorModel(-100, String.valueOf(e)));
        }
    }

    public void deleteEvent(Activity activity, String title, CalendarResultCallback callback, boolean isFullMatch) {
        if (!allowed(activity) || TextUtils.isEmpty(title)) {
            callback.onResult(new ClientErrorModel(-1, allowed(activity) ? "msg_param_error" : "msg_no_permission"));
            return;
        }
        try {
            ContentResolver resolver = activity.getContentResolver();
            int deleted = 0;
            // The lookup runs again after each delete, so matches are removed one by one until
            // findEventId finds none; with isFullMatch false, the title "sign" also removes "Daily
            // sign in".
            for (long id = findEventId(resolver, title, isFullMatch); id >= 0; id = findEventId(resolver, title, isFullMatch)) {
                deleted += resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
            }
            // deleted sums the rows the provider reports; zero means nothing matched, which is
            // reported as -8.
            callback.onResult(deleted > 0 ? new ClientErrorModel(0, "") : new ClientErrorModel(-8, "msg_calendar_remind_not_exist"));
        } catch (Exception e) {
            callback.onResult(new ClientErrorModel(-100, String.valueOf(e)));
        }
    }

    private ClientErrorModel add(Activity activity, CalendarEventModel event) {
        if (!allowed(activity)) {
            return new ClientErrorModel(-1, "msg_no_permission");
        }
        // A null event or empty title fails here, and so does a negative begin time, which
        // CalendarEventModel.fromJson gives when begin_time is absent.
        if (event == null || TextUtils.isEmpty(event.remindTitle) || event.remindOffset < 0 || event.beginTime < 0) {
            return new ClientErrorModel(-1, "msg_param_error");
        }
        try {
            ContentResolver resolver = activity.getContentResolver();
            // Without allowRepeat, an existing event with the same exact title counts as success
            // and nothing is added.
            if (!event.allowRepeat && findEventId(resolver, event.remindTitle, true) >= 0) {
                return new ClientErrorModel(0, "");
            }
            long calendarId = -1;
            // No sort order is given, so the chosen calendar is whichever row the provider returns
            // first.
            try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
            }
            if (calendarId < 0) {
                return new ClientErrorModel(-2, "msg_calendar_account_error");
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.remindTitle);
            values.put(CalendarContract.Events.DESCRIPTION, event.description);
            values.put(CalendarContract.Events.DTSTART, event.beginTime);
            // An ISO 8601 duration in minutes: 30 gives "PT30M", and a negative value gives
            // "PT0M".
            values.put(CalendarContract.Events.DURATION, "PT" + Math.max(event.duration, 0) + "M");
            // A repeatCount of 3 makes the event occur on three days in a row; 0 or less is raised
            // to 1.
            values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=" + Math.max(event.repeatCount, 1));
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            // Times are read in the device's default time zone.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return new ClientErrorModel(-4, "msg_insert_event_failed");
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the returned uri.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            // The number of minutes before the start at which the alert fires.
            reminder.put(CalendarContract.Reminders.MINUTES, event.remindOffset);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If this insert fails, the event row inserted above stays in place.
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return new ClientErrorModel(-5, "msg_insert_remind_failed");
            }
            return new ClientErrorModel(0, "");
        } catch (Exception e) {
            return new ClientErrorModel(-100, String.valueOf(e));
        }
    }

    private static boolean allowed(Activity activity) {
        // Both read and write calendar permissions are needed, and a null activity counts as not
        // allowed.
        return activity != null
                && activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** The id of the first live event whose title is, or with fullMatch false contains, the title; -1 for none. */
    private static long findEventId(ContentResolver resolver, String title, boolean fullMatch) {
        // DELETED = 0 skips events that the provider has only marked as deleted.
        String selection = CalendarContract.Events.DELETED + " = 0 AND " + CalendarContract.Events.TITLE
                + (fullMatch ? " = ?" : " LIKE ?");
        // For a contains-match, the title is wrapped in % wildcards to form a LIKE pattern.
        String[] args = {fullMatch ? title : "%" + title + "%"};
        try (Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                selection, args, null)) {
            // Only the first row's id is returned; any other matches are left for later calls.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
