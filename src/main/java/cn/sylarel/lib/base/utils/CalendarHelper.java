/*
 * Keeps a daily reminder event in the device calendar through the Calendars, Events and Reminders
 * providers. Adding first deletes every event with the reminder title, then looks up a calendar
 * id, inserts an event that repeats daily at 9:00, and adds a reminder row tied to the new event's
 * id. Removal matches on the title alone, so it clears every copy in any calendar.
 */
package cn.sylarel.lib.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The daily sign-in reminder of the points centre, as a repeating event in the device calendar.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CalendarHelper {
    /**
     * The title is the match key for removal, so changing it leaves events made under the old
     * title behind.
     */
    private static final String SIGN_IN_TITLE = "积分中心签到提醒";

    private CalendarHelper() {
    }

    /**
     * Adds a daily 9:00 event whose description holds the page url, with a reminder at its start.
     * Throws when the device has no calendar account.
     */
    public static void addIntegralCenterSignInReminder(Context context, String url) {
        // Deleting first stops repeated calls from stacking duplicate events.
        removeIntegralCenterSignInReminder(context);
        // Calendar provider calls need calendar permission; without it they throw
        // SecurityException to the caller.
        long calendarId = calendarId(context);
        if (calendarId < 0) {
            throw new IllegalStateException("no calendar account");
        }
        Calendar start = Calendar.getInstance();
        // This is today's date at 9:00 even when that hour has passed; the daily rule still
        // produces tomorrow's occurrence.
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, SIGN_IN_TITLE);
        event.put(CalendarContract.Events.DESCRIPTION, url);
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        // Recurring events take a DURATION instead of an end time; PT10M means ten minutes.
        event.put(CalendarContract.Events.DURATION, "PT10M");
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            throw new IllegalStateException("event not added");
        }
        ContentValues reminder = new ContentValues();
        // The id is the last segment of the returned event uri, so a uri ending in /events/42
        // gives 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        // Zero minutes fires the alert at the event's start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    public static void removeIntegralCenterSignInReminder(Context context) {
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{SIGN_IN_TITLE});
    }

    private static long calendarId(Context context) {
        // There is no selection or sort, so the first row is whichever calendar the provider lists
        // first.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // Returns -1 both for a null cursor and for an empty result; the finally block closes
            // the cursor either way.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
