/*
 * Lets the user keep a list of chosen time zones, view them for a picked date, and turn one into
 * an alarm in the device's own zone. onViewCreated restores the chosen list from PrefManager, or
 * seeds it with the device zone filled in from the bundled time_zone.json asset. It then wires a
 * search list backed by the full catalog and a chosen list backed by MyAdapter. Picking a search
 * result adds a zone unless its id is already chosen, and a left swipe removes one; both store the
 * list again. The Calendar c is shared with MyAdapter, and a right swipe converts the chosen
 * zone's wall time on that date into local time and opens CustomDialog with an Alarms record.
 */
package com.galrovo.timezonenotify.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.adapters.FilterAdapter;
import com.galrovo.timezonenotify.adapters.MyAdapter;
import com.galrovo.timezonenotify.classes.GetJsonString;
import com.galrovo.timezonenotify.classes.MonthName;
import com.galrovo.timezonenotify.classes.PrefManager;
import com.galrovo.timezonenotify.classes.RecyclerItemTouchHelper;
import com.galrovo.timezonenotify.classes.admob.AdMobUtil;
import com.galrovo.timezonenotify.classes.admob.GoogleMobileAdsConsentManager;
import com.galrovo.timezonenotify.custom_dialogs.CustomDialog;
import com.galrovo.timezonenotify.interfaces.IOnBackPressed;
import com.galrovo.timezonenotify.models.Alarms;
import com.galrovo.timezonenotify.models.MyTimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the back-press handler, the search list's selection listener and the swipe listener for
 * the chosen list, so every change to the chosen list runs through this one instance.
 */
public class TimeZoneFragment extends Fragment implements IOnBackPressed, FilterAdapter.FilterAdapterListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener{

    private SearchView searchView;

    private RecyclerView rvSearch;
    private RecyclerView rvMy;

    private MyAdapter adapter;

    private FilterAdapter filterAdapter;

    /**
     * Full catalog with one entry per asset record; FilterAdapter is built on this same list
     * before fillTimeZoneArrayList adds to it.
     */
    private List<MyTimeZone> timeZones;
    /**
     * Chosen zones shown by MyAdapter; positions here match adapter positions, which onSwiped
     * relies on when it removes or reads by position.
     */
    private List<MyTimeZone> selectedTimeZones;
    private PrefManager prefManager;

    private TextView tvNoTimeZone;

    private TextView tvDate;
    /**
     * Same Calendar instance that MyAdapter receives, so setting fields here changes what the
     * adapter reads once setC and a refresh are called.
     */
    private Calendar c;

    private AdMobUtil adMobUtil;


    public TimeZoneFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_time_zone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout frameLayout = view.findViewById(R.id.timezone_adview_container);
        Context context = getContext();

        // Admob ads
        adMobUtil = AdMobUtil.getInstance();
        prefManager = new PrefManager(context);

        // getContext can be null when the fragment is not attached, so the banner is only
        // requested with a live context.
        if (context != null) {
            GoogleMobileAdsConsentManager googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(context);
            // Load Banner Ad
            adMobUtil.loadBannerAd(context, frameLayout, googleMobileAdsConsentManager);
        }

        // Time zones variables
        timeZones = new ArrayList<>();


    // SharedPreference
        selectedTimeZones = prefManager.retrieve();

    // check if no selected zone is present
        if (this.selectedTimeZones == null || this.selectedTimeZones.isEmpty()) {
            // The stored list is missing or empty, so a fresh list is seeded with the device zone;
            // it is not written to PrefManager here and is stored only when a later add or left
            // swipe calls store.
            selectedTimeZones = new ArrayList<>();


            // Current device time zone
            MyTimeZone myTimeZone = new MyTimeZone();
            myTimeZone.setTimezoneId(TimeZone.getDefault().getID());
            myTimeZone.setStandardLong(TimeZone.getDefault().getDisplayName(false, TimeZone.LONG)); // Mountain Standard Time or Pacific Standard Time
            myTimeZone.setStandardShort(getTzAbbreviation(myTimeZone.getStandardLong())); // MST or PST
            myTimeZone.setDaylightLong(TimeZone.getDefault().getDisplayName(true, TimeZone.LONG));
            myTimeZone.setDaylightShort(getTzAbbreviation(myTimeZone.getDaylightLong()));


            // The asset is read here only to add city, country, position and population to the
            // device zone entry; its display names already come from TimeZone.
            String jsonString = GetJsonString.getJsonFromAssets(requireContext(), "time_zone.json");

            try {
                JSONArray jsonArray = new JSONArray(jsonString);

                // The loop does not stop at a match, so when several records share the device zone
                // id the last one wins; with no match the entry keeps only its id and names.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        if (obj.getString("timezone").equals(myTimeZone.getTimezoneId())) {
                            myTimeZone.setCityName(obj.getString("city"));
                            myTimeZone.setCityAscii(obj.getString("city_ascii"));

                            myTimeZone.setCountryName(obj.getString("country"));
                            myTimeZone.setCountryName2(obj.getString("iso2"));
                            myTimeZone.setCountryName3(obj.getString("iso3"));

                            myTimeZone.setLatitude(obj.getDouble("lat"));
                            myTimeZone.setLongitude(obj.getDouble("lng"));
                            myTimeZone.setPopulation(obj.getDouble("pop"));
                            myTimeZone.setProvinceName(obj.getString("province"));
                        }

                    } catch (JSONException e) {
                        // A record with a missing key or a non-numeric lat, lng or pop is skipped
                        // and the scan goes on, though fields set before the failing key stay on
                        // myTimeZone.
                        Log.e("TimeZoneFragment", "JSON Parsing error: " + e.getMessage(), e);
                    }
                }
            } catch (JSONException e) {
                // Text that is not a JSON array leaves the device entry without place data, but it
                // is still added below.
                Log.e("TimeZoneFragment", "Error parsing JSON from assets: " + e.getMessage(), e);
            }
            selectedTimeZones.add(myTimeZone);
        }




    // Checks
        searchView = view.findViewById(R.id.searchView);
        tvDate = view.findViewById(R.id.tvDate);

        tvNoTimeZone = view.findViewById(R.id.textView2);
        // The empty-list label is hidden whenever anything is chosen, including the seeded device
        // zone.
        if (selectedTimeZones.isEmpty()) {
            tvNoTimeZone.setVisibility(View.VISIBLE);
        } else {
            tvNoTimeZone.setVisibility(View.INVISIBLE);
        }




        // Calendar Object
        c = Calendar.getInstance();

        // Update TextView
        String mDate = MonthName.monthName(c.get(Calendar.MONTH)) + " " + c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.YEAR);
        // MonthName.monthName is given the zero-based month from Calendar.MONTH, the same form the
        // picker callback passes.
        tvDate.setText(mDate);
        tvDate.setOnClickListener(v -> {
            // The picker always opens on today's date, not on the date already held in c.
            final Calendar calendarDialog = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), (view1, year, month, dayOfMonth) -> {
                String date = MonthName.monthName(month) + " " + dayOfMonth + ", " + year;
                tvDate.setText(date);

                // Only year, month and day change; the hour and minute in c stay at the moment the
                // view was created.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (adapter != null) {
                    adapter.setC(c);
                    // Rebinds every row of the chosen list against the updated calendar.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
            }, calendarDialog.get(Calendar.YEAR), calendarDialog.get(Calendar.MONTH), calendarDialog.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });





    // Recycler View
        // RecyclerView(rvSearch)
        rvSearch = view.findViewById(R.id.rvSearch);
        // Search results stay hidden until the query text is non-empty.
        rvSearch.setVisibility(View.INVISIBLE);
        rvSearch.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvSearch.setLayoutManager(layoutManager);
        // timeZones is still empty at this point; fillTimeZoneArrayList fills this same list below
        // without notifying the adapter.
        filterAdapter = new FilterAdapter(timeZones, this);
        rvSearch.setAdapter(filterAdapter);

        // RecyclerView(rvMy)
        rvMy = view.findViewById(R.id.rvMy);
        rvMy.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(requireContext());
        rvMy.setLayoutManager(layoutManager2);
        // The adapter holds the same list and calendar objects this fragment later changes.
        adapter = new MyAdapter(selectedTimeZones, c, requireContext());
        rvMy.setAdapter(adapter);




    // Population ArrayList
        fillTimeZoneArrayList();


    // SearchView functions
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterAdapter.getFilter().filter(query);
                // Returning false leaves the default submit handling to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any text swaps the chosen list for the search results; clearing it swaps back,
                // and the empty label reappears only when nothing is chosen.
                if (!newText.isEmpty()) {
                    rvSearch.setVisibility(View.VISIBLE);
                    tvNoTimeZone.setVisibility(View.INVISIBLE);
                    rvMy.setVisibility(View.INVISIBLE);
                } else {
                    if (selectedTimeZones.isEmpty()) {
                        tvNoTimeZone.setVisibility(View.VISIBLE);
                    }
                    rvMy.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.INVISIBLE);
                }
                // Every change is passed to the filter, empty text included.
                filterAdapter.getFilter().filter(newText);
                return false;
            }
        });


    // Swipe Off Items
        RecyclerItemTouchHelper itemTouchHelper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(rvMy);
        RecyclerItemTouchHelper itemTouchHelper2 = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelper2).attachToRecyclerView(rvMy);
    }



    /**
     * Filling ArrayList (TimeZone.Country.City)
     */
    public void fillTimeZoneArrayList() {
        // Every asset record becomes its own entry, so several cities can carry the same timezone
        // id.
        String jsonString = GetJsonString.getJsonFromAssets(requireContext(), "time_zone.json");

        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    MyTimeZone myTimeZone = new MyTimeZone();
                    myTimeZone.setCityName(obj.getString("city"));
                    myTimeZone.setCityAscii(obj.getString("city_ascii"));

                    myTimeZone.setCountryName(obj.getString("country"));
                    myTimeZone.setCountryName2(obj.getString("iso2"));
                    myTimeZone.setCountryName3(obj.getString("iso3"));

                    myTimeZone.setLatitude(obj.getDouble("lat"));
                    myTimeZone.setLongitude(obj.getDouble("lng"));
                    myTimeZone.setPopulation(obj.getDouble("pop"));
                    myTimeZone.setProvinceName(obj.getString("province"));

                    myTimeZone.setTimezoneId(obj.getString("timezone"));
                    // TimeZone.getTimeZone falls back to GMT for an id it cannot understand, so
                    // such an entry still gets display names.
                    myTimeZone.setStandardLong(TimeZone.getTimeZone(obj.getString("timezone")).getDisplayName(false, TimeZone.LONG)); // Mountain Standard Time or Pacific Standard Time
                    myTimeZone.setStandardShort(getTzAbbreviation(myTimeZone.getStandardLong())); // MST or PST
                    myTimeZone.setDaylightLong(TimeZone.getTimeZone(obj.getString("timezone")).getDisplayName(true, TimeZone.LONG));
                    myTimeZone.setDaylightShort(getTzAbbreviation(myTimeZone.getDaylightLong()));

                    timeZones.add(myTimeZone);

                } catch (JSONException e) {
                    // A record with a missing key or bad number is dropped without being added,
                    // and the loop moves to the next one.
                    Log.e("TimeZoneFragment", "JSON Parsing error: " + e.getMessage(), e);
                }
            }
        } catch (JSONException e) {
            // If the asset is not a JSON array, the catalog stays empty.
            Log.e("TimeZoneFragment", "Error parsing JSON from assets: " + e.getMessage(), e);
        }
    }


    @Override
    public boolean onBackPressed() {
        // Returns true only when the back press was used to collapse an open search; false lets
        // the host handle it.
        if (!searchView.isIconified()) {  // if the search view is expanded
            searchView.setIconified(true);  // close the search view
        } else {
            return false;
        }
        return true;
    }


    @Override
    public void onTimeZoneSelected(MyTimeZone item) {
        // Collapses an open search before the chosen list changes.
        if (!searchView.isIconified()) {  // if the search view is expanded
            searchView.setIconified(true);  // close the search view
        }
        if (!searchView.isIconified()) {  // if the search view is expanded
            searchView.setIconified(true);  // close the search view
        }
        if (selectedTimeZones.isEmpty()) {
            selectedTimeZones.add(item);
            // The whole list is stored again after each add.
            prefManager.store(selectedTimeZones);
            adapter.notifyDataSetChanged();
        } else {
            // Duplicates are judged by timezone id alone; e.g. with an America/New_York entry
            // listed, picking another city in that zone makes count 1, shows the toast and leaves
            // the list unchanged.
            int count = 0;
            for (int i = 0; i < selectedTimeZones.size(); i++) {
                if (item.getTimezoneId().equals(selectedTimeZones.get(i).getTimezoneId())) {
                    count++;
                }
            }
            if (count == 0) {
                selectedTimeZones.add(item);
                prefManager.store(selectedTimeZones);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(requireContext(), "Already Exists.", Toast.LENGTH_SHORT).show();
            }
        }
        if (selectedTimeZones.isEmpty()) {
            tvNoTimeZone.setVisibility(View.VISIBLE);
        } else {
            tvNoTimeZone.setVisibility(View.INVISIBLE);
        }

    }


    // Swipe Off Items
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (direction == ItemTouchHelper.LEFT) {
            // The item leaves the list before storing, and the adapter is notified only when store
            // reports success.
            selectedTimeZones.remove(position);
            if (prefManager.store(selectedTimeZones)) {
                adapter.notifyItemRemoved(position);
                // Rebinds the rows from the removed position onward so their positions are
                // current.
                adapter.notifyItemRangeChanged(position, selectedTimeZones.size());
                if (adapter.getItemCount() == 0) {
                    tvNoTimeZone.setVisibility(View.VISIBLE);
                    // Once the list is empty, the calendar and its date label go back to now,
                    // dropping any date picked earlier.
                    c = Calendar.getInstance();
                    adapter.setC(c);
                    tvDate.setText(MonthName.monthName(c.get(Calendar.MONTH)) + " " + c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.YEAR));
                }
            }
        } else if (direction == ItemTouchHelper.RIGHT) {
            // Rebinding the swiped row puts it back in place, since a right swipe keeps the item.
            adapter.notifyItemChanged(position);

            // Date Format
            SimpleDateFormat myDateFormat24 = new SimpleDateFormat(DATE_FORMAT_24, Locale.getDefault());
            myDateFormat24.setTimeZone(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId()));

            SimpleDateFormat myDateFormat12 = new SimpleDateFormat(DATE_FORMAT_12, Locale.getDefault());
            myDateFormat12.setTimeZone(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId()));

            // Formatting Date
            String date24 = myDateFormat24.format(adapter.getC().getTime());
            String date12 = myDateFormat12.format(adapter.getC().getTime());


            //From Variables
            String[] timeInfo12 = date12.split(" ");
            String fDate = timeInfo12[0];
            String fTime = timeInfo12[1];
            String fAPM = timeInfo12[2];
            String[] fDateArray = fDate.split("-");
            String[] fTimeArray = fTime.split(":");

            // Converted Date
            String[] timeInfo24 = date24.split(" ");
            String cdate = timeInfo24[0];
            String ctime = timeInfo24[1];
            String cAPM = timeInfo24[2];
            String[] cDateArray = cdate.split("-");
            String[] cTimeArray = ctime.split(":");


            // Rebuilds that zone's wall time as a Calendar in the same zone, using the date and
            // minute from the 12-hour string, the hour from the 24-hour string and zero seconds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(selectedTimeZones.get(position).getTimezoneId())); // TimeZone
            calendar.set(Calendar.YEAR, Integer.parseInt(fDateArray[2])); //Year
            // dd-MM-yyyy months run 1 to 12 while Calendar months start at 0, so 03 becomes 2.
            calendar.set(Calendar.MONTH, Integer.parseInt(fDateArray[1]) - 1);    //Month
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fDateArray[0])); // DayOfMonth

            // The marker is matched only as the exact strings AM or PM, and its text comes from
            // Locale.getDefault; with any other marker neither branch runs.
            if (fAPM.equals("AM")) {
                calendar.set(Calendar.AM_PM, Calendar.AM);
            } else if (fAPM.equals("PM")) {
                calendar.set(Calendar.AM_PM, Calendar.PM);
            }


            // HOUR_OF_DAY is set after AM_PM, so Calendar resolves the hour from this 24-hour
            // value and the earlier AM_PM setting does not change the result.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cTimeArray[0]));   //HourOfDay
            calendar.set(Calendar.MINUTE, Integer.parseInt(fTimeArray[1]));    //Minute
            calendar.set(Calendar.SECOND, 0);        //Second


            // Formatting the rebuilt instant in the device zone gives local wall time; e.g. 14:05
            // in a zone at UTC+9 on a device at UTC+1 gives 06:05 AM on the same day.
            SimpleDateFormat myDateFormatLocal12 = new SimpleDateFormat(DATE_FORMAT_12, Locale.getDefault());
            myDateFormatLocal12.setTimeZone(TimeZone.getDefault());

            SimpleDateFormat myDateFormatLocal24 = new SimpleDateFormat(DATE_FORMAT_24, Locale.getDefault());
            myDateFormatLocal24.setTimeZone(TimeZone.getDefault());

            // Current Local Device Dates
            String date12local = myDateFormatLocal12.format(calendar.getTime());
            String date24local = myDateFormatLocal24.format(calendar.getTime());


            // To Variables
            String[] timeInfo12local = date12local.split(" ");
            String toDate = timeInfo12local[0];
            // Only the local 24-hour hour comes from this string; the other local fields come from
            // the 12-hour one.
            String toTime24 = date24local.split(" ")[1];
            String toTime = timeInfo12local[1];
            String toAPM = timeInfo12local[2];
            String[] toDateArray = toDate.split("-");
            String[] toTimeArray = toTime.split(":");
            String[] toTime24Array = toTime24.split(":");


            Alarms item = new Alarms();

            // Fields without the from prefix describe the device zone, where the alarm lands; from
            // fields describe the chosen zone.
            item.setId(TimeZone.getDefault().getID());
            item.setFromId(selectedTimeZones.get(position).getTimezoneId());
            item.setName(TimeZone.getDefault().getDisplayName());
            item.setFromName(selectedTimeZones.get(position).getStandardLong());

            item.setDateString(date12local);    // To Time Zone
            item.setFromDateString(date12);

            item.setFromAPM(cAPM);
            item.setApm(toAPM);

            // The local month is turned from 1 to 12 into zero-based form before it is named and
            // stored.
            item.setfDate(MonthName.monthName(Integer.parseInt(toDateArray[1]) - 1) + " " + toDateArray[0] + ", " + toDateArray[2]);
            item.setfTime(toTime + " " + toAPM);
            item.setYear(Integer.parseInt(toDateArray[2]));
            item.setMonth((Integer.parseInt(toDateArray[1])) - 1);
            item.setDay(Integer.parseInt(toDateArray[0]));
            item.setHour(Integer.parseInt(toTimeArray[0]));
            item.setHour24(Integer.parseInt(toTime24Array[0]));
            item.setMinute(Integer.parseInt(toTimeArray[1]));
            item.setSecond(0);

            item.setFromFDate(MonthName.monthName(Integer.parseInt(cDateArray[1]) - 1) + " " + cDateArray[0] + ", " + cDateArray[2]);
            item.setFromFTime(fTime + " " + fAPM);
            item.setFromYear(Integer.parseInt(cDateArray[2]));
            item.setFromMonth(Integer.parseInt(cDateArray[1]) - 1);
            item.setFromDay(Integer.parseInt(cDateArray[0]));
            item.setFromHour(Integer.parseInt(fTimeArray[0]));
            item.setFromMinute(Integer.parseInt(cTimeArray[1]));
            // The from second keeps the seconds of the shared calendar, although the rebuilt
            // calendar used zero.
            item.setFromSecond(Integer.parseInt(cTimeArray[2]));

            CustomDialog cdd = new CustomDialog(requireContext(), item);
            // A touch outside the dialog does not close it.
            cdd.setCanceledOnTouchOutside(false);
            cdd.show();

        }
    }


    /**
     * This builds an abbreviation from the first letter of each word, e.g. "Pacific Standard Time"
     * gives "PST". Offset names, such as "GMT+05:30" or "GMT-03:00", are returned whole.
     */
    public String getTzAbbreviation(String tzName) {
        StringBuilder abbr = new StringBuilder();
        // A sign followed by a digit anywhere in the name marks it as an offset name, which is
        // kept unchanged.
        if (tzName.matches(".*[+-]\\d.*")) {
            abbr = new StringBuilder(tzName);
        } else {
            // Splits on single spaces and takes each word's first character; e.g. Coordinated
            // Universal Time gives CUT.
            for (String s : tzName.split(" ")) {
                abbr.append(s.charAt(0));
            }
        }
        return abbr.toString();
    }


    // Admob ads
    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls go to the shared AdMobUtil so the banner pauses, resumes and is
        // destroyed along with this fragment.
        adMobUtil.pauseAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        adMobUtil.resumeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adMobUtil.destroyAd();
    }

    /**
     * Both patterns use day-month-year order, which the parsing in onSwiped depends on when it
     * reads index 0 as day and index 2 as year.
     */
    private static final String DATE_FORMAT_24 = "dd-MM-yyyy HH:mm:ss a";
    private static final String DATE_FORMAT_12 = "dd-MM-yyyy hh:mm:ss a";


}
