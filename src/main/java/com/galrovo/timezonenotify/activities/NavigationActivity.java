package com.galrovo.timezonenotify.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.fragments.AlarmFragment;
import com.galrovo.timezonenotify.fragments.TimeZoneFragment;
import com.galrovo.timezonenotify.interfaces.IOnBackPressed;

/**
 * Opens on the time zones and switches between them and the alarms with the two buttons below.
 */
public class NavigationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        findViewById(R.id.btnTimeZones).setOnClickListener(v -> show(new TimeZoneFragment()));
        findViewById(R.id.btnAlarms).setOnClickListener(v -> show(new AlarmFragment()));
        // Only on first creation. After recreation the fragment manager restores the shown
        // fragment, and adding another here would put two in the container.
        if (savedInstanceState == null) {
            show(new TimeZoneFragment());
        }
    }

    /**
     * The shown screen is taken down before the new one opens: AdMobUtil keeps one banner, which
     * must be the new screen's by the time the old one is destroyed.
     */
    private void show(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment shown = fragmentManager.findFragmentById(R.id.fragment_container);
        if (shown != null) {
            // commitNow runs the removal at once, so the old fragment's destroy reaches AdMobUtil
            // before the new fragment loads its banner.
            fragmentManager.beginTransaction().remove(shown).commitNow();
        }
        fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // The shown fragment gets the back press first; the default back runs only when it did not
        // handle it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A fragment that does not implement IOnBackPressed always gets the default back.
        if (!(fragment instanceof IOnBackPressed) || !((IOnBackPressed) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
