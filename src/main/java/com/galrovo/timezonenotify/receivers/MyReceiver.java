package com.galrovo.timezonenotify.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.galrovo.timezonenotify.services.MyWorker;

/**
 * Receives a fired alarm and hands it to MyWorker. The intent's action is the alarm's unique_id,
 * which MyWorker uses to drop the alarm from the saved list.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // These keys must match what MyWorker reads from its input data.
        Data data = new Data.Builder()
                .putString("unique_id", intent.getAction())
                .putString("label", intent.getStringExtra("label"))
                .build();
        // The work goes to WorkManager because onReceive runs briefly on the main thread and must
        // return quickly.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).setInputData(data).build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }
}
