/*
 * Helpers that act on NavigationActivity only through views, dialogs and touch events. Each one
 * ends with idle(), so posted work has run before the caller asserts. Tests chain them: start and
 * addZone set up the list, pickDate and pickTime fix a moment, swipe opens the alarm dialog and
 * text reads the results.
 */
package com.galrovo.timezonenotify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrovo.timezonenotify.activities.NavigationActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Drives NavigationActivity as a user does: taps, typing, pickers and swipes.
 */
final class AppTestSupport {

    static ActivityController<NavigationActivity> start() {
        // setup() runs create, start, postCreate and resume and makes the window visible, so the
        // views are laid out once idle() runs.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Runs what the main looper has due, frames and animations included.
     */
    static void idle() {
        // Advances the paused looper's clock by 500 ms and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void search(Activity activity, String query) {
        SearchView searchView = activity.findViewById(R.id.searchView);
        // The view has to be expanded before setQuery; passing false sets the text without
        // submitting it.
        searchView.setIconified(false);
        searchView.setQuery(query, false);
        idle();
    }

    /**
     * Searches the city and taps the first result.
     */
    static void addZone(Activity activity, String city) {
        search(activity, city);
        click(list(activity, R.id.rvSearch).getChildAt(0));
    }

    static void pickDate(Activity activity, int year, int month, int day) {
        click(activity.findViewById(R.id.tvDate));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based, as in Calendar.MONTH.
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Taps the row's time and picks hour and minute in that row's zone.
     */
    static void pickTime(Activity activity, int row, int hourOfDay, int minute) {
        click(list(activity, R.id.rvMy).getChildAt(row).findViewById(R.id.tvTime));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // hourOfDay runs from 0 to 23, so 9 is morning and 21 is evening.
        dialog.updateTime(hourOfDay, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void swipe(RecyclerView recyclerView, int row, boolean left) {
        View item = recyclerView.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        float x = recyclerView.getWidth() / 2f;
        // On a 1000 px wide list the step is 100 px, so ten moves carry the finger from x 500 to
        // 1500, or to -500 leftward: a full width, past ItemTouchHelper's default half-width swipe
        // threshold.
        float step = (left ? -1 : 1) * recyclerView.getWidth() / 10f;
        long time = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        }
        // The UP event 10 ms after the last move ends the gesture, so ItemTouchHelper settles the
        // row and calls onSwiped.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x + 10 * step, y, 0));
        idle();
    }
}
