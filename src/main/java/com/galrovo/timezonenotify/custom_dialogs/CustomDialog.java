/*
 * Shows one alarm in a confirmation dialog: the time in its source zone, the same moment in the
 * device's default zone, a label field and a lead-time spinner. The constructor loads the saved
 * alarm list, and onCreate fills the views and wires the buttons. On Android 13 and up, OK first
 * checks the notification permission. setAlarm then validates the label and time and registers a
 * broadcast to MyReceiver with AlarmManager; on success, completeAlarm appends the alarm to the
 * shared list and saves it through PrefManager.
 */
package com.galrovo.timezonenotify.custom_dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.classes.CustomUtils;
import com.galrovo.timezonenotify.classes.PrefManager;
import com.galrovo.timezonenotify.models.Alarms;
import com.galrovo.timezonenotify.receivers.MyReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class CustomDialog extends Dialog {
    /**
     * Request code sent with the notification permission request; the result is delivered to the
     * hosting activity, not to this dialog.
     */
    int REQUEST_CODE_NOTIFICATION_PERMISSION = 1001;
    private final Context context;
    private TextView tvMainHeading, tvMainHeadingDateTime, tvName2, tvId2, tvDate2, tvTime2;
    private Button btnCancel, btnOkay;
    private EditText etAlarmLabel;
    private Spinner spinner;
    /**
     * Spinner index chosen by the user; it stays 0 until the spinner reports a selection, and
     * setAlarm reads it to pick the lead time.
     */
    private int pos;
    private Intent intent;
    private PendingIntent alarmIntent;
    private final Alarms alarms;
    private AlarmManager alarmMgr;
    /**
     * Alarms already saved; completeAlarm appends to this list and writes the whole list back, so
     * the stored set grows by one per confirmed alarm.
     */
    private List<Alarms> alarmList;
    private final PrefManager prefManager;
    private final CustomUtils customUtils;

    public CustomDialog(Context context, Alarms alarms) {
        super(context);
        this.context = context;
        this.alarms = alarms;
        customUtils = CustomUtils.getInstance();
        prefManager = new PrefManager(context);
        alarmList = prefManager.retrieveAlarm();
        // A null result from storage is replaced by an empty list so later add calls work.
        if (alarmList == null) {
            alarmList = new ArrayList<>();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        tvMainHeading = findViewById(R.id.tvMainHeading);
        tvMainHeadingDateTime = findViewById(R.id.tvMainHeadingDateTime);
        tvName2 = findViewById(R.id.tvName2);
        tvId2 = findViewById(R.id.tvId2);
        tvDate2 = findViewById(R.id.tvDate2);
        tvTime2 = findViewById(R.id.tvTime2);
        etAlarmLabel = findViewById(R.id.etAlarmLabel);
        spinner = findViewById(R.id.spinner);
        btnCancel = findViewById(R.id.btnCancel);
        btnOkay = findViewById(R.id.btnOkay);

        tvMainHeading.setText(alarms.getFromName());

        String fromTime = alarms.getFromFTime();
        // The stored time must hold at least two colon-separated parts; only hours and minutes are
        // shown, so "09:30:00" is displayed as "09:30" followed by the AM/PM text.
        String[] fromTimeArray = fromTime.split(":");
        String formattedFromTime = alarms.getFromFDate() + " " + fromTimeArray[0] + ":" + fromTimeArray[1] + " " + alarms.getFromAPM();
        tvMainHeadingDateTime.setText(formattedFromTime);

        tvName2.setText(TimeZone.getDefault().getDisplayName());
        tvId2.setText(TimeZone.getDefault().getID());

        String time = alarms.getfTime();
        String[] array = time.split(":");
        String formattedTime = array[0] + ":" + array[1] + " " + alarms.getApm();
        tvTime2.setText(formattedTime);

        tvDate2.setText(alarms.getfDate());


        // Cancel only closes the dialog; nothing is stored or scheduled.
        btnCancel.setOnClickListener(view -> dismiss());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnOkay.setOnClickListener(view -> {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // The context must be an Activity, since it is cast here and again for the
                    // permission request. When permission is missing, no alarm is set on this tap;
                    // the user presses OK again after granting it.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.POST_NOTIFICATIONS);
                    showPermissionRationale(context, showRationale);
                } else {
                    setAlarm();
                }
            } else {
                setAlarm();
            }

        });

    }

    /**
     * When showRationale is false after the first request, OK opens app settings instead of asking
     * again, because the system would not show the prompt a second time.
     */
    private void showPermissionRationale(Context context, boolean showRationale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new AlertDialog.Builder(context).setTitle("Permission Needed").setMessage("This app needs the notification permission to show alarm notifications.").setPositiveButton("OK", (dialog, which) -> {
                // Before the first request the system reports no rationale, so the stored flag
                // tells "never asked" apart from "denied for good"; it is set before requesting so
                // a later refusal without rationale takes the settings branch.
                if (showRationale || !prefManager.isNotificationPermissionAsked()) {
                    // Request the permission
                    prefManager.setNotificationPermissionAsked();
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFICATION_PERMISSION);
                } else {
                    // The permission was denied with "Don't ask again". Direct the user to settings.
                    customUtils.openAppSettings(context, false);
                }
            }).setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss()).create().show();
        }
    }


    private void setAlarm() {
        String label = etAlarmLabel.getText().toString().trim();
        if (label.isEmpty()) {
            etAlarmLabel.setError("Please add label.");
            return;
        }

        // The calendar starts at the current moment in the default zone and takes the alarm's date
        // and time fields; the month goes straight into Calendar, so getMonth must already use
        // Calendar's 0-based months.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, alarms.getYear());
        calendar.set(Calendar.MONTH, alarms.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, alarms.getDay());
        if (alarms.getApm().equals("AM")) {
            calendar.set(Calendar.AM_PM, Calendar.AM);
        }
        if (alarms.getApm().equals("PM")) {
            calendar.set(Calendar.AM_PM, Calendar.PM);
        }
        // HOUR_OF_DAY is set after AM_PM, so Calendar resolves the hour from this 24-hour value.
        calendar.set(Calendar.HOUR_OF_DAY, alarms.getHour24());
        calendar.set(Calendar.MINUTE, alarms.getMinute());
        calendar.set(Calendar.SECOND, alarms.getSecond());

        // Check if the alarm time is earlier than the current time
        if (pos == 0 || pos == 1) {
            if (calendar.before(Calendar.getInstance())) {
                Toast.makeText(context, "Your time has passed. Alarm can't be set!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Positions 2 to 4 move the trigger earlier by 15 minutes, 30 minutes or one hour; an
        // alarm at 10:00 with position 3 fires at 9:30.
        if (pos == 2) {
            calendar.add(Calendar.MINUTE, -15);
        }
        if (pos == 3) {
            calendar.add(Calendar.MINUTE, -30);
        }
        if (pos == 4) {
            calendar.add(Calendar.HOUR_OF_DAY, -1);
        }
        // This check runs on the shifted time for every position: with position 3 and the clock at
        // 9:45, the 9:30 trigger for a 10:00 alarm is already past, so the alarm is refused.
        if (calendar.before(Calendar.getInstance())) {
            Toast.makeText(context, "Your time has passed. Alarm can't be set!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Generate a unique ID for the alarm
        String unique_id = random();
        alarms.setUnique_id(unique_id);

        // Prepare the intent to trigger the alarm
        intent = new Intent(context, MyReceiver.class);
        intent.setAction(alarms.getUnique_id());
        intent.putExtra("label", label);

        // Initialize the AlarmManager
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must state its mutability, hence FLAG_MUTABLE;
            // FLAG_UPDATE_CURRENT puts this label into any matching PendingIntent.
            alarmIntent = PendingIntent.getBroadcast(context, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        // Cancel any previously set alarm with the same intent
        if (alarmIntent != null && alarmMgr != null) {
            // Removes any alarm already registered for an equal PendingIntent before the new one
            // is set.
            alarmMgr.cancel(alarmIntent);
        }

        // Set the alarm based on the Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Without exact-alarm access nothing is scheduled or saved; settings are opened and
            // the dialog still closes below, so the user must confirm again.
            if (alarmMgr.canScheduleExactAlarms()) {
                // RTC_WAKEUP takes wall-clock milliseconds from the calendar and wakes the device;
                // the AllowWhileIdle variant also fires in Doze.
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                completeAlarm(); // Finalize setting of the alarm
            } else {
                // If the app doesn't have permission to schedule exact alarms, open app settings
                customUtils.openAppSettings(context, true);
            }
        } else {
            // For Android 11 (API 30) and below, directly set the exact alarm
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            completeAlarm(); // Finalize setting of the alarm
        }

        // Dismiss the dialog
        dismiss();
    }

    private void completeAlarm() {
        // Stores the spinner position and trimmed label on the alarm, which already carries its
        // unique ID from setAlarm, then persists the full list including earlier alarms.
        alarms.setPosition(pos);
        alarms.setLabel(etAlarmLabel.getText().toString().trim());
        alarmList.add(alarms);
        prefManager.storeAlarm(alarmList);
        Toast.makeText(context, "Alarm set successfully.", Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused text field, focus is dropped and the keyboard
        // hidden; the event is always passed on afterwards, so taps on the buttons still work.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a string of printable ASCII characters, codes 32 to 127, with a random length from 1
     * to 199, as an empty one would make an empty intent action.
     */
    public static String random() {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = generator.nextInt(199) + 1;
        char tempChar;
        for (int i = 0; i < randomLength; i++) {
            // nextInt(96) gives 0 to 95, and adding 32 shifts that to character codes 32 to 127.
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }

}
