package com.galrovo.timezonenotify.classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class CustomUtils {
    private static CustomUtils instance;

    /**
     * One shared instance, created on first use.
     */
    public static CustomUtils getInstance() {
        if (instance == null) {
            instance = new CustomUtils();
        }
        return instance;
    }

    /**
     * Opens the system page where the user grants what is missing: the exact-alarm access when
     * exactAlarm is true, otherwise the app's details, where notifications are turned on.
     */
    public void openAppSettings(Context context, boolean exactAlarm) {
        Intent intent;
        // The exact-alarm page exists only from Android 12 (S). On older versions the details page
        // opens even when exactAlarm is true.
        if (exactAlarm && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
        // Both pages take this app's package URI to open on this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
