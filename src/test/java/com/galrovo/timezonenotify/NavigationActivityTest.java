/*
 * Drives NavigationActivity under Robolectric through its tab buttons and back presses. It checks
 * which list each tab puts on screen, then shows that with the search view expanded, the first
 * back press only collapses it and a second one finishes the activity.
 */
package com.galrovo.timezonenotify;

import static com.galrovo.timezonenotify.AppTestSupport.click;
import static com.galrovo.timezonenotify.AppTestSupport.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;

import com.galrovo.timezonenotify.activities.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void opensOnTimeZonesSwitchesToAlarmsAndBackClosesSearchBeforeLeaving() {
        NavigationActivity activity = start().get();
        assertNotNull(activity.findViewById(R.id.rvMy));

        click(activity.findViewById(R.id.btnAlarms));
        assertNotNull(activity.findViewById(R.id.rvAlarm));
        click(activity.findViewById(R.id.btnTimeZones));
        // The alarm list is gone once the time zones tab is back, so the tabs swap content rather
        // than stacking it.
        assertNull(activity.findViewById(R.id.rvAlarm));
        SearchView searchView = activity.findViewById(R.id.searchView);
        assertNotNull(searchView);

        searchView.setIconified(false);
        // Back is spent on the expanded search view here, so the activity keeps running until the
        // next press.
        activity.onBackPressed();
        assertTrue(searchView.isIconified());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
