/*
 * Lists the alarms saved through PrefManager and lets the user delete one. The constructor loads
 * the list once and falls back to an empty list. Each bound row shows the source heading and time,
 * the alarm's name, id, date, time, label and a line chosen by its position value. Tapping the
 * delete icon opens a confirmation dialog. On OK the entry is removed, the matching MyReceiver
 * broadcast is cancelled, and the shortened list is written back; the rows and the empty-state
 * label are updated only when that write succeeds.
 */
package com.galrovo.timezonenotify.adapters;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.classes.PrefManager;
import com.galrovo.timezonenotify.models.Alarms;
import com.galrovo.timezonenotify.receivers.MyReceiver;

import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.MyViewHolder> {

    /**
     * Used for the confirmation dialog, the PendingIntent and the alarm system service.
     */
    private final Context context;
    /**
     * The empty-state label belongs to the caller; this adapter only switches its visibility.
     */
    private final TextView tvNoAlarm;
    private final PrefManager prefManager;
    /**
     * In-memory copy shared by binding, item count and deletion, and saved back whole after each
     * delete.
     */
    private List<Alarms> alarms;
    /**
     * These three are reassigned on each confirmed delete and hold nothing between taps.
     */
    private AlarmManager alarmMgr;
    private Intent intent;
    private PendingIntent alarmIntent;

    public AlarmAdapter(Context context, TextView tvNoAlarm) {
        this.context = context;

        prefManager = new PrefManager(context);
        alarms = prefManager.retrieveAlarm();

        this.tvNoAlarm = tvNoAlarm;
        // retrieveAlarm can return null, which is replaced here so getItemCount and remove never
        // see null.
        if(alarms==null){
            alarms = new ArrayList<>();
        }
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (getItemCount() == 0) {
            tvNoAlarm.setVisibility(View.VISIBLE);
        } else {
            tvNoAlarm.setVisibility(View.INVISIBLE);
        }

        holder.tvMainHeading.setText(alarms.get(position).getFromName());
        String fTime1 = alarms.get(position).getFromFTime();
        // Only the hour and minute are kept from the stored time, so "09:30:00" with "AM" shows as
        // "09:30 AM"; the stored time needs at least one colon or fT1[1] throws.
        String[] fT1 = fTime1.split(":");
        String fDateTime1 = alarms.get(position).getFromFDate() + " " + fT1[0] + ":" + fT1[1] + " " + alarms.get(position).getFromAPM();
        holder.tvMainHeadingDateTime.setText(fDateTime1);
        holder.tvName2.setText(alarms.get(position).getName());
        holder.tvId2.setText(alarms.get(position).getId());
        holder.tvDate2.setText(alarms.get(position).getfDate());
        String fTime = alarms.get(position).getfTime();
        String[] fT = fTime.split(":");
        String fTimeString = fT[0] + ":" + fT[1] + " " + alarms.get(position).getApm();
        holder.tvTime2.setText(fTimeString);
        holder.tvLabel.setText(alarms.get(position).getLabel());
        // The position value picks the lead-time text: 2 gives 15 minutes, 3 gives 30 minutes, 4
        // gives 1 hour, and any other value gives the exact-time text.
        String beforeTimeString = "Alarm is set on exact time above.";
        if (alarms.get(position).getPosition() == 2) {
            beforeTimeString = "Alarm is 15 minutes before.";

        } else if (alarms.get(position).getPosition() == 3) {
            beforeTimeString = "Alarm is 30 minutes before.";

        } else if (alarms.get(position).getPosition() == 4) {
            beforeTimeString = "Alarm is 1 hour before.";

        }
        holder.tvBeforeTimeString.setText(beforeTimeString);
        holder.ivDelete.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("This will delete it and cancel the alarm attach with it. Are You Sure!");
            builder.setPositiveButton("OK", (dialog, which) -> {
                // The cancel reaches only a broadcast built with the same receiver, action and
                // request code 201, because the intent's action and that code are what identify
                // the PendingIntent.
                intent = new Intent(context, MyReceiver.class);
                // The unique id is read before remove(position), because after the removal that
                // index holds the next entry.
                intent.setAction(alarms.get(position).getUnique_id());

                alarms.remove(position);
                alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // From S on, FLAG_UPDATE_CURRENT always returns a PendingIntent. Earlier,
                // FLAG_NO_CREATE returns null when none exists, and the null check below then
                // skips the cancel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(context, 201, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
                }

                if (alarmIntent != null && alarmMgr != null) {
                    alarmMgr.cancel(alarmIntent);
                }

                // The list notifications run only when storeAlarm reports success.
                if (prefManager.storeAlarm(alarms)) {
                    notifyItemRemoved(position);
                    // The range change rebinds the later rows, so their delete listeners capture
                    // the shifted positions.
                    notifyItemRangeChanged(position, alarms.size());
                    if (getItemCount() == 0) {
                        tvNoAlarm.setVisibility(View.VISIBLE);
                    }
                }

                dialog.dismiss();

            });
            builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss());
            // The dialog can be closed only with one of its two buttons.
            builder.setCancelable(false);
            builder.show();

        });
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * The view lookups run once for each inflated row and are reused on every rebind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvMainHeading;
        private final TextView tvMainHeadingDateTime;
        private final TextView tvName2;
        private final TextView tvId2;
        private final TextView tvDate2;
        private final TextView tvTime2;
        private final TextView tvBeforeTimeString;
        private final TextView tvLabel;
        private final ImageView ivDelete;

        public MyViewHolder(View view) {
            super(view);

            tvMainHeading = view.findViewById(R.id.tvMainHeading);
            tvMainHeadingDateTime = view.findViewById(R.id.tvMainHeadingDateTime);
            tvName2 = view.findViewById(R.id.tvName2);
            tvId2 = view.findViewById(R.id.tvId2);
            tvDate2 = view.findViewById(R.id.tvDate2);
            tvTime2 = view.findViewById(R.id.tvTime2);
            tvBeforeTimeString = view.findViewById(R.id.tvBeforeTimeString);
            tvLabel = view.findViewById(R.id.tvLabel);
            // The delete icon's view id is imageView3.
            ivDelete = view.findViewById(R.id.imageView3);
        }
    }
}
