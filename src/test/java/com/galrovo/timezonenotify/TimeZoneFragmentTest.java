/*
 * Exercises the time zone screen of NavigationActivity under Robolectric: the first row for the
 * device zone, search, adding a result, saving through PrefManager across restarts, picking a date
 * and time, and swipe removal. setUp pins the default zone to Asia/Kolkata before each test, so
 * the device row and every converted time are fixed. Rows are read as RecyclerView children
 * through their text views, and some tests start the activity a second time to check what
 * PrefManager kept.
 */
package com.galrovo.timezonenotify;

import static com.galrovo.timezonenotify.AppTestSupport.addZone;
import static com.galrovo.timezonenotify.AppTestSupport.list;
import static com.galrovo.timezonenotify.AppTestSupport.pickDate;
import static com.galrovo.timezonenotify.AppTestSupport.pickTime;
import static com.galrovo.timezonenotify.AppTestSupport.search;
import static com.galrovo.timezonenotify.AppTestSupport.start;
import static com.galrovo.timezonenotify.AppTestSupport.swipe;
import static com.galrovo.timezonenotify.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrovo.timezonenotify.activities.NavigationActivity;
import com.galrovo.timezonenotify.classes.PrefManager;
import com.galrovo.timezonenotify.models.MyTimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneFragmentTest {

    @Before
    public void setUp() {
        // Without this, the first row's names and the expected times in the date test would follow
        // the host machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @Test
    public void firstStartShowsTheDeviceZoneWithItsDateAndTime() {
        // Taking the time before and after the start means a minute that ticks over during startup
        // still matches one of the two strings.
        SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy hh:mm a", Locale.US);
        String before = format.format(new Date());
        NavigationActivity activity = start().get();
        String after = format.format(new Date());

        RecyclerView rows = list(activity, R.id.rvMy);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("IST", text(row, R.id.tvName));
        assertEquals("India Standard Time", text(row, R.id.tvId));
        // The pattern's "d" has no leading zero, so a zero-padded day is trimmed first, e.g.
        // "January 05, 2031" becomes "January 5, 2031".
        String shown = text(row, R.id.tvDate).replaceFirst(" 0", " ") + " " + text(row, R.id.tvTime);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        // textView2 is the empty-list hint, so it stays hidden while the device row is present.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void searchShowsMatchesInAnyCaseAndClearingBringsTheSavedListBack() {
        NavigationActivity activity = start().get();
        RecyclerView results = list(activity, R.id.rvSearch);

        // The mixed-case query shows that matching ignores case, and the results list takes the
        // place of the saved list.
        search(activity, "tOKYo");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.INVISIBLE, list(activity, R.id.rvMy).getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Tokyo", text(results.getChildAt(0), R.id.tvSearchItemText));
        assertEquals("Japan", text(results.getChildAt(0), R.id.textView5));

        // by country, zone id and zone name
        search(activity, "INDIA");
        // These counts come from the zone data the app ships, so changing that data changes the
        // expected numbers.
        assertEquals(2, results.getAdapter().getItemCount());
        search(activity, "kathmandu");
        assertEquals(1, results.getAdapter().getItemCount());
        search(activity, "central european");
        assertEquals(3, results.getAdapter().getItemCount());

        // An empty query hides the results and brings back the saved list.
        search(activity, "");
        assertEquals(View.INVISIBLE, results.getVisibility());
        assertEquals(View.VISIBLE, list(activity, R.id.rvMy).getVisibility());
    }

    @Test
    public void aTappedResultIsSavedAndKeptAfterARestartButNotTwice() {
        NavigationActivity activity = start().get();
        addZone(activity, "Tokyo");
        assertEquals(2, list(activity, R.id.rvMy).getAdapter().getItemCount());

        List<MyTimeZone> saved = new PrefManager(activity).retrieve();
        // The device zone is stored first, ahead of the added one.
        assertEquals("Asia/Kolkata", saved.get(0).getTimezoneId());
        // Mumbai and Delhi share the zone: the last one in the file wins.
        assertEquals("Delhi", saved.get(0).getCityName());
        assertEquals("Asia/Tokyo", saved.get(1).getTimezoneId());

        // A fresh start reads the list back from storage, so both rows return in the same order.
        activity = start().get();
        RecyclerView rows = list(activity, R.id.rvMy);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Japan Standard Time", text(rows.getChildAt(1), R.id.tvId));

        addZone(activity, "Tokyo");
        // A duplicate is refused with a toast and leaves the row count unchanged.
        assertEquals("Already Exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aPickedDateAndTimeShowTheSameMomentInEveryZone() {
        NavigationActivity activity = start().get();
        addZone(activity, "Tokyo");
        // Month 0 gives January, as the asserted text shows.
        pickDate(activity, 2031, 0, 15);
        assertEquals("January 15, 2031", text(activity.findViewById(android.R.id.content), R.id.tvDate));

        // Row 0 is Kolkata (UTC+5:30) and row 1 is Tokyo (UTC+9), 3:30 apart, so picking 09:30 in
        // Tokyo moves Kolkata to 06:00 on the same day.
        pickTime(activity, 0, 12, 0);
        pickTime(activity, 1, 9, 30);
        RecyclerView rows = list(activity, R.id.rvMy);
        assertEquals("January 15, 2031", text(rows.getChildAt(1), R.id.tvDate));
        assertEquals("09:30 AM", text(rows.getChildAt(1), R.id.tvTime));
        assertEquals("January 15, 2031", text(rows.getChildAt(0), R.id.tvDate));
        assertEquals("06:00 AM", text(rows.getChildAt(0), R.id.tvTime));

        // At 23:00 in Kolkata it is already the 16th in Tokyo, and 09:30 is picked on that day.
        pickTime(activity, 0, 23, 0);
        pickTime(activity, 1, 9, 30);
        assertEquals("January 16, 2031", text(rows.getChildAt(1), R.id.tvDate));
        assertEquals("January 16, 2031", text(rows.getChildAt(0), R.id.tvDate));
        assertEquals("06:00 AM", text(rows.getChildAt(0), R.id.tvTime));
    }

    @Test
    public void swipingARowLeftRemovesItAndTheHintShowsWhenNoneIsLeft() {
        NavigationActivity activity = start().get();
        addZone(activity, "Tokyo");
        RecyclerView rows = list(activity, R.id.rvMy);

        // Removing row 0, the IST row, leaves the Tokyo row in first place.
        swipe(rows, 0, true);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("JST", text(rows.getChildAt(0), R.id.tvName));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView2).getVisibility());

        swipe(rows, 0, true);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView2).getVisibility());
        // The last removal also empties what PrefManager holds, not only the adapter.
        assertEquals(new ArrayList<MyTimeZone>(), new PrefManager(activity).retrieve());
    }
}
