/*
 * Drives the whole alarm flow through the UI, with the device zone fixed to Asia/Kolkata and Tokyo
 * added as the second listed zone. A date and a Tokyo time are picked, the Tokyo row is swiped to
 * open the alarm dialog, and the checks cover the scheduled AlarmManager entry, the stored alarms,
 * the alarms screen and the posted notification. Each test sets permission and exact-alarm states
 * on the shadows, and MyWorker runs through a real WorkManager.
 */
package com.galrovo.timezonenotify;

import static com.galrovo.timezonenotify.AppTestSupport.addZone;
import static com.galrovo.timezonenotify.AppTestSupport.click;
import static com.galrovo.timezonenotify.AppTestSupport.idle;
import static com.galrovo.timezonenotify.AppTestSupport.list;
import static com.galrovo.timezonenotify.AppTestSupport.pickDate;
import static com.galrovo.timezonenotify.AppTestSupport.pickTime;
import static com.galrovo.timezonenotify.AppTestSupport.start;
import static com.galrovo.timezonenotify.AppTestSupport.swipe;
import static com.galrovo.timezonenotify.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galrovo.timezonenotify.activities.NavigationActivity;
import com.galrovo.timezonenotify.classes.PrefManager;
import com.galrovo.timezonenotify.custom_dialogs.CustomDialog;
import com.galrovo.timezonenotify.services.MyWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * One toast text covers both a date already past and a time that lands in the past only once
     * the lead is taken off.
     */
    private static final String PASSED = "Your time has passed. Alarm can't be set!";
    private final Application application = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
    private NavigationActivity activity;

    @Before
    public void setUp() {
        // Fixing the default zone makes the device-side times agree with kolkata() on any machine;
        // Tokyo is 3.5 hours ahead, so 09:30 there is 06:00 here.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Both grants start on, so each test withdraws only the one it checks.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        activity = start().get();
        addZone(activity, "Tokyo");
    }

    /**
     * Swipes the Tokyo row right and fills the dialog that opens.
     */
    private CustomDialog openDialog(String label, int position) {
        // Row 1 is Tokyo, the zone added in setUp; a rightward swipe is what opens the alarm
        // dialog.
        swipe(list(activity, R.id.rvMy), 1, false);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAlarmLabel)).setText(label);
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(position);
        // Runs any work the text and selection changes posted before the dialog is handed back.
        idle();
        return dialog;
    }

    private void setAlarm(String label, int position) {
        click(openDialog(label, position).findViewById(R.id.btnOkay));
    }

    /**
     * 09:30 in Tokyo on January 15, 2031 is 06:00 in Kolkata.
     */
    private void pickTokyoMorning() {
        pickDate(activity, 2031, 0, 15);
        pickTime(activity, 0, 12, 0);
        pickTime(activity, 1, 9, 30);
    }

    private static long kolkata(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        // clear() zeroes the milliseconds and every other field first, so the result is an exact
        // minute on that day in Kolkata.
        calendar.clear();
        calendar.set(2031, 0, 15, hourOfDay, minute, 0);
        return calendar.getTimeInMillis();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    @Test
    public void theDialogShowsBothTimesAndSetsTheAlarmLessItsLeadTime() {
        pickTokyoMorning();
        CustomDialog dialog = openDialog("Call Kenji", 2);
        View view = dialog.getWindow().getDecorView();
        assertEquals("Japan Standard Time", text(view, R.id.tvMainHeading));
        assertEquals("January 15, 2031 09:30 AM", text(view, R.id.tvMainHeadingDateTime));
        assertEquals("Asia/Kolkata", text(view, R.id.tvId2));
        assertEquals("January 15, 2031", text(view, R.id.tvDate2));
        assertEquals("06:00 AM", text(view, R.id.tvTime2));

        click(dialog.findViewById(R.id.btnOkay));
        assertEquals("Alarm set successfully.", ShadowToast.getTextOfLatestToast());
        // Position 2 is a fifteen-minute lead: 06:00 in Kolkata less 15 gives 05:45, and the
        // trigger is cut to whole seconds before comparing.
        assertEquals(kolkata(5, 45), scheduled().get(0).getTriggerAtMs() / 1000 * 1000);
        assertEquals("Call Kenji", new PrefManager(activity).retrieveAlarm().get(0).getLabel());
    }

    @Test
    public void eachLeadTimeIsTakenOffTheDeviceTime() {
        pickTokyoMorning();
        // Each row is {spinner position, hour, minute}: positions 0 and 1 both give 06:00, then
        // 15, 30 and 60 minutes come off for positions 2 to 4.
        int[][] expected = {{0, 6, 0}, {1, 6, 0}, {2, 5, 45}, {3, 5, 30}, {4, 5, 0}};
        for (int[] lead : expected) {
            setAlarm("Lead " + lead[0], lead[0]);
            assertEquals("position " + lead[0], kolkata(lead[1], lead[2]), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs() / 1000 * 1000);
            // Removing the alarm empties the shadow list, so the next peek sees only the alarm set
            // in the next pass.
            shadowOf(alarmManager).getNextScheduledAlarm();
        }
        // All five are stored, so alarms with the same zone and time but different leads are added
        // rather than replacing one another.
        assertEquals(5, new PrefManager(activity).retrieveAlarm().size());
    }

    @Test
    public void anEmptyLabelOrAPastTimeSetsNothing() {
        pickTokyoMorning();
        // Two spaces count as no label, so the field shows an error and nothing is scheduled.
        CustomDialog dialog = openDialog("  ", 0);
        click(dialog.findViewById(R.id.btnOkay));
        assertEquals("Please add label.", ((EditText) dialog.findViewById(R.id.etAlarmLabel)).getError().toString());
        dialog.dismiss();

        // Month 5 is June, as picker months are 0-based; the Tokyo time picked earlier stays, so
        // the whole moment is in the past.
        pickDate(activity, 2020, 5, 1);
        setAlarm("Too late", 0);
        assertEquals(PASSED, ShadowToast.getTextOfLatestToast());

        // Twenty minutes from now is refused once a thirty-minute lead is taken off.
        Calendar soon = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // Twenty minutes ahead with a thirty-minute lead puts the trigger ten minutes before now.
        soon.add(Calendar.MINUTE, 20);
        pickDate(activity, soon.get(Calendar.YEAR), soon.get(Calendar.MONTH), soon.get(Calendar.DAY_OF_MONTH));
        pickTime(activity, 1, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        // Cleared so the assertion can only pass on a toast from this attempt, since the earlier
        // one had the same text.
        ShadowToast.reset();
        setAlarm("Too close", 3);
        assertEquals(PASSED, ShadowToast.getTextOfLatestToast());

        assertTrue(scheduled().isEmpty());
        // null rather than an empty list, because a refused alarm never writes the alarm key.
        assertNull(new PrefManager(activity).retrieveAlarm());
    }

    @Test
    public void withoutPermissionsTheSettingsPageOpensInstead() {
        pickTokyoMorning();
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        setAlarm("No exact", 0);
        // With exact alarms refused, the alarm is not set and the exact-alarm access page opens
        // instead.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(application).getNextStartedActivity().getAction());

        shadowOf(application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        setAlarm("No notifications", 0);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed", shadowOf(rationale).getTitle().toString());
        click(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        // Never asked before: the system prompt is requested. Once refused for good, only the
        // settings page can grant it.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request appears as a started activity with the permission-request action, which is
        // how requestPermissions launches the system prompt.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(application).getNextStartedActivity().getAction());
        setAlarm("No notifications", 0);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(application).getNextStartedActivity().getAction());

        assertTrue(scheduled().isEmpty());
        assertNull(new PrefManager(activity).retrieveAlarm());
    }

    @Test
    public void theAlarmsScreenListsAlarmsAndDeletesOneAfterAsking() {
        click(activity.findViewById(R.id.btnAlarms));
        // textView3 is visible while no alarm is stored and turns INVISIBLE, not GONE, once one is
        // listed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView3).getVisibility());
        click(activity.findViewById(R.id.btnTimeZones));

        pickTokyoMorning();
        setAlarm("Call Kenji", 2);
        click(activity.findViewById(R.id.btnAlarms));
        RecyclerView alarms = list(activity, R.id.rvAlarm);
        View row = alarms.getChildAt(0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView3).getVisibility());
        assertEquals("Japan Standard Time", text(row, R.id.tvMainHeading));
        assertEquals("January 15, 2031 09:30 AM", text(row, R.id.tvMainHeadingDateTime));
        assertEquals("India Standard Time", text(row, R.id.tvName2));
        assertEquals("January 15, 2031", text(row, R.id.tvDate2));
        assertEquals("06:00 AM", text(row, R.id.tvTime2));
        assertEquals("Alarm is 15 minutes before.", text(row, R.id.tvBeforeTimeString));
        assertEquals("Call Kenji", text(row, R.id.tvLabel));

        click(row.findViewById(R.id.imageView3));
        // Tapping the icon only asks for confirmation; the alarm stays scheduled until the
        // positive button is clicked.
        assertEquals(1, scheduled().size());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(scheduled().isEmpty());
        assertEquals(0, alarms.getAdapter().getItemCount());
        // An empty list rather than null, because the emptied list is written back.
        assertTrue(new PrefManager(activity).retrieveAlarm().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView3).getVisibility());
    }

    /**
     * Fires the earliest scheduled alarm and waits until MyWorker has finished that many times.
     */
    private void fireAlarm(int fired) throws Exception {
        // getNextScheduledAlarm also removes the entry, and sending its PendingIntent reaches
        // MyReceiver, which enqueues MyWorker.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        idle();
        WorkManager workManager = WorkManager.getInstance(application);
        for (int i = 0; i < 200; i++) {
            // WorkManager tags each request with its worker's class name, and earlier firings stay
            // listed as SUCCEEDED, so the count equals every firing so far.
            List<WorkInfo> infos = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
            if (infos.size() == fired && infos.stream().allMatch(info -> info.getState() == WorkInfo.State.SUCCEEDED)) {
                return;
            }
            // Up to 200 tries of 50 ms each, about ten seconds in all.
            Thread.sleep(50);
            idle();
        }
        throw new AssertionError("MyWorker did not finish");
    }

    @Test
    public void aFiredAlarmLeavesStorageAndPostsANotificationThatOpensTheApp() throws Exception {
        // WorkManager starts once per run, so both firings share this test.
        Robolectric.setupContentProvider(InitializationProvider.class);
        pickTokyoMorning();
        setAlarm("Call Kenji", 0);
        // Position 2 triggers at 05:45 and position 0 at 06:00, so the alarm set second fires
        // first.
        setAlarm("Call Yuki", 2);
        NotificationManager notificationManager = application.getSystemService(NotificationManager.class);

        // Without the notification permission nothing is posted, and the alarm still leaves.
        shadowOf(application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        fireAlarm(1);
        // The 05:45 alarm left storage even though no notification could be posted, and only the
        // 06:00 one remains.
        assertEquals("Call Kenji", new PrefManager(activity).retrieveAlarm().get(0).getLabel());
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());

        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        fireAlarm(2);
        assertTrue(new PrefManager(activity).retrieveAlarm().isEmpty());
        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Alarm Notification", shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals("Call Kenji", shadowOf(notifications.get(0)).getContentText().toString());

        notifications.get(0).contentIntent.send();
        assertEquals(NavigationActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // Before Android 13 there is no notification permission to grant, and it is posted.
        setAlarm("Call Aiko", 0);
        // SDK_INT is changed only after the alarm is set, so setting it still ran at the newer
        // level; S_V2 is one level below where POST_NOTIFICATIONS began.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        shadowOf(application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        fireAlarm(3);
        // The earlier notification plus this one.
        assertEquals(2, shadowOf(notificationManager).getAllNotifications().size());
    }
}
