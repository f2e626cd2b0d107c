/*
 * Shows one shared instant, the Calendar c, as a date and time in each selected time zone, and
 * lets the user change that instant from any row. Binding formats c in the row's zone with a
 * 24-hour pattern and a 12-hour pattern, then splits the text into date, time and marker by
 * spaces. Tapping a row's time opens a TimePickerDialog seeded from that zone. The picker sets the
 * hour and minute of c in that zone and refreshes every row, so all zones show the new instant.
 * setC and getC let the caller replace or read the shared Calendar.
 */
package com.galrovo.timezonenotify.adapters;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.classes.MonthName;
import com.galrovo.timezonenotify.models.MyTimeZone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    private final List<MyTimeZone> selectedTimeZones;
    /**
     * Shared by all rows and changed in place by the time picker.
     */
    private Calendar c;
    private final Context context;
    /**
     * Each pattern yields three space-separated tokens (date, time, marker) that the code reads by
     * index, which assumes the locale's AM/PM text contains no space.
     */
    private static final String DATE_FORMAT_24 = "dd-MM-yyyy HH:mm:ss a";
    private static final String DATE_FORMAT_12 = "dd-MM-yyyy hh:mm:ss a";

    public MyAdapter(List<MyTimeZone> selectedTimeZones, Calendar c, Context context) {
        this.selectedTimeZones = selectedTimeZones;
        this.c = c;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_adapter_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // New formatters are built per bind because each one is set to the row's own zone.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_24, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId()));
        SimpleDateFormat sdf12 = new SimpleDateFormat(DATE_FORMAT_12, Locale.getDefault());
        sdf12.setTimeZone(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId()));
        // At 14:05:09 in the row's zone, the first format gives "... 14:05:09 PM" and the second
        // gives "... 02:05:09 PM". The date comes from the first format, and the time and marker
        // come from the second.
        final String currentDateTime = sdf.format(c.getTime());
        final String[] dateTime1 = sdf12.format(c.getTime()).split(" ");
        final String date = currentDateTime.split(" ")[0];
        final String time = dateTime1[1];
        final String apM = dateTime1[2];

        final String[] dateStr = date.split("-");
        final String[] timeStr = time.split(":");

        holder.tvName.setText(selectedTimeZones.get(position).getStandardShort());
        holder.tvId.setText(selectedTimeZones.get(position).getStandardLong());
        // The month number becomes zero-based before the MonthName lookup, so "03" becomes 2.
        holder.tvDate.setText(context.getString(R.string.formatted_date, MonthName.monthName(Integer.parseInt(dateStr[1]) - 1), dateStr[0], dateStr[2]));
        holder.tvTime.setText(context.getString(R.string.formatted_time, timeStr[0], timeStr[1], apM));

        holder.tvTime.setOnClickListener(view -> {
            final SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_FORMAT_24, Locale.getDefault());
            sdf1.setTimeZone(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId()));
            // The text is formatted again at tap time, so the picker starts from c's current value
            // rather than its value when the row was bound.
            final String[] dateAndTime1 = sdf1.format(c.getTime()).split(" ");
            final String date1 = dateAndTime1[0];
            final String time1 = dateAndTime1[1];
            final String apM1 = dateAndTime1[2];

            final String[] dateStr1 = date1.split("-");
            final String[] timeStr1 = time1.split(":");
            Calendar aCalendar = Calendar.getInstance(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId()));
            aCalendar.set(Calendar.YEAR, Integer.parseInt(dateStr1[2]));
            aCalendar.set(Calendar.MONTH, Integer.parseInt(dateStr1[1]) - 1);
            aCalendar.set(Calendar.DATE, Integer.parseInt(dateStr1[0]));
            if (apM1.equals("AM")) {
                aCalendar.set(Calendar.AM_PM, Calendar.AM);
            } else if (apM1.equals("PM")) {
                aCalendar.set(Calendar.AM_PM, Calendar.PM);
            }
            // HOUR_OF_DAY is set after AM_PM, so Calendar takes the hour from this 24-hour token.
            aCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStr1[0]));
            aCalendar.set(Calendar.MINUTE, Integer.parseInt(timeStr1[1]));
            aCalendar.set(Calendar.SECOND, 0);

            // The picker shows a 12-hour clock and starts at the row zone's current hour and
            // minute.
            final TimePickerDialog timePickerDialog = new TimePickerDialog(context, (timePicker, hourOfDay, minute) -> {

                // The fields are read again in the row's zone first, so the picked time falls on
                // the date that row shows.
                c.setTimeZone(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId()));
                c.setTimeInMillis(c.getTimeInMillis());
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, 0);
                // Every row is rebound because each zone displays the changed instant.
                notifyDataSetChanged();
            }, aCalendar.get(Calendar.HOUR_OF_DAY),
                    aCalendar.get(Calendar.MINUTE), false);
            timePickerDialog.show();
        });


    }

    @Override
    public int getItemCount() {
        return selectedTimeZones.size();
    }
    /**
     * Replaces the shared Calendar without refreshing the rows; the caller must notify the adapter
     * to redraw them.
     */
    public void setC(Calendar c) {
        this.c = c;
    }
    public Calendar getC() {
        return c;
    }

    /**
     * Holds the four text views found once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvId;
        public final TextView tvTime;
        public final TextView tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvId = view.findViewById(R.id.tvId);
            tvTime = view.findViewById(R.id.tvTime);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }

}
