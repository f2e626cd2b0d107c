/*
 * Runs as a WorkManager job that fires one alarm, identified by the "unique_id" input. It loads
 * the stored alarm list through PrefManager, removes the matching entries and saves the list back,
 * all under a lock on the class. It then posts a notification whose text is the "label" input and
 * which opens NavigationActivity when tapped. The removal happens before the notification, so the
 * alarm is already gone from storage even if no notification is shown.
 */
package com.galrovo.timezonenotify.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.activities.NavigationActivity;
import com.galrovo.timezonenotify.classes.NotificationID;
import com.galrovo.timezonenotify.classes.PrefManager;
import com.galrovo.timezonenotify.models.Alarms;

import java.util.ArrayList;
import java.util.List;

public class MyWorker extends Worker {
    /**
     * Kept because sendNotification builds intents and reaches system services outside the
     * constructor.
     */
    public Context myContext;
    /**
     * Reloaded from storage on every run, so it holds no data between runs.
     */
    public List<Alarms> alarms;

    public MyWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        myContext = context;
    }
    @NonNull
    @Override
    public Result doWork() {
        PrefManager pm = new PrefManager(myContext);
        // Workers can run in parallel, so one reads and writes the list at a time and none
        // overwrites another's removal.
        synchronized (MyWorker.class) {
            alarms=pm.retrieveAlarm();
            // When nothing is stored yet, the worker starts from an empty list, so storeAlarm
            // still writes a valid list.
            if(alarms==null){
                alarms=new ArrayList<>();
            }
            // With no "unique_id" input this is null; equals(null) is false for any non-null id,
            // so nothing is removed.
            String uniqueId=getInputData().getString("unique_id");
            // Removes every entry with that id, duplicates included.
            alarms.removeIf(a->a.getUnique_id().equals(uniqueId));
            pm.storeAlarm(alarms);
        }
        // The label may be null when the input lacks it, which leaves the notification text empty.
        sendNotification(getInputData().getString("label"));
        // Reports success whatever the notification outcome, so WorkManager never retries.
        return Result.success();
    }

    private void sendNotification(String label) {
        Intent intent = new Intent(myContext, NavigationActivity.class);
        // Starts NavigationActivity in a fresh task, clearing any existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // From Android 12, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm share and refresh one
            // PendingIntent.
            pendingIntent = PendingIntent.getActivity(myContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            pendingIntent = PendingIntent.getActivity(myContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The channel id "MyChannel" must match the channel created below, or Android 8 and later
        // will not show the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(myContext, "MyChannel")
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentTitle("Alarm Notification")
                .setContentText(label)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(label))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true);

        // Notification channels exist only from Android 8. Creating one that already exists leaves
        // its settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("MyChannel", "MyChannel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Description");
            NotificationManager notificationManager = myContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(myContext);

        // From Android 13, without POST_NOTIFICATIONS granted, the notification is skipped silently
        // while the work still reports success and the alarm stays removed. Earlier versions have
        // no such permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(myContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(NotificationID.getID(), builder.build());

    }
}
