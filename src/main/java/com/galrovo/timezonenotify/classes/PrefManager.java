package com.galrovo.timezonenotify.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrovo.timezonenotify.models.Alarms;
import com.galrovo.timezonenotify.models.MyTimeZone;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps the saved time zones and alarms in SharedPreferences, each list as one Gson JSON string.
 */
public class PrefManager {
    /**
     * Saved data is looked up by these names, so renaming one leaves what was saved before
     * unfound.
     */
    private static final String PREF_NAME = "TimeZoneNotify";
    private static final String KEY_TIME_ZONES = "timeZones";
    private static final String KEY_ALARMS = "alarms";
    private static final String KEY_NOTIFICATION_PERMISSION_ASKED = "notificationPermissionAsked";
    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public PrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns whether the list was written.
     */
    public boolean store(List<MyTimeZone> timeZones) {
        // commit writes synchronously and returns false when the write fails.
        return put(KEY_TIME_ZONES, timeZones);
    }

    /**
     * Returns null when nothing was saved yet.
     */
    public List<MyTimeZone> retrieve() {
        // The TypeToken carries the element type, so Gson builds MyTimeZone objects rather than
        // generic maps.
        return get(KEY_TIME_ZONES, new TypeToken<List<MyTimeZone>>() {}.getType());
    }

    public boolean storeAlarm(List<Alarms> alarms) {
        return put(KEY_ALARMS, alarms);
    }

    public List<Alarms> retrieveAlarm() {
        return get(KEY_ALARMS, new TypeToken<List<Alarms>>() {}.getType());
    }

    /**
     * Whether the notification permission was requested once. Before that the system gives no
     * rationale either, yet it still shows its prompt.
     */
    public boolean isNotificationPermissionAsked() {
        // Stays false until setNotificationPermissionAsked has run once.
        return sharedPreferences.getBoolean(KEY_NOTIFICATION_PERMISSION_ASKED, false);
    }

    public void setNotificationPermissionAsked() {
        // apply writes in the background and reports no result, unlike put.
        sharedPreferences.edit().putBoolean(KEY_NOTIFICATION_PERMISSION_ASKED, true).apply();
    }

    private boolean put(String key, List<?> list) {
        // Gson writes each element's fields under their field names. An empty list is stored as
        // "[]" and read back as an empty list, not null.
        return sharedPreferences.edit().putString(key, gson.toJson(list)).commit();
    }

    private <T> List<T> get(String key, Type type) {
        String json = sharedPreferences.getString(key, null);
        // null means the key was never written. A list that was saved and then emptied is not
        // null.
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
