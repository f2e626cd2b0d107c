/*
 * Hosts the alarm list screen: once its layout is inflated it loads a banner ad into its container
 * and attaches an AlarmAdapter to a vertical RecyclerView. The shared AdMobUtil instance is
 * paused, resumed and destroyed along with the fragment's lifecycle.
 */
package com.galrovo.timezonenotify.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrovo.timezonenotify.R;
import com.galrovo.timezonenotify.adapters.AlarmAdapter;
import com.galrovo.timezonenotify.classes.admob.AdMobUtil;
import com.galrovo.timezonenotify.classes.admob.GoogleMobileAdsConsentManager;

public class AlarmFragment extends Fragment {

    private AdMobUtil adMobUtil;

    public AlarmFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_alarm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout adViewContainer = view.findViewById(R.id.alarm_adview_container);
        Context context = getContext();

        adMobUtil = AdMobUtil.getInstance();
        // The banner is requested only while the fragment has a context; the list is set up either
        // way.
        if (context != null) {
            GoogleMobileAdsConsentManager googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(context);
            adMobUtil.loadBannerAd(context, adViewContainer, googleMobileAdsConsentManager);
        }

        TextView tvNoAlarm = view.findViewById(R.id.textView3);
        RecyclerView rvAlarm = view.findViewById(R.id.rvAlarm);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying out itself.
        rvAlarm.setHasFixedSize(true);
        rvAlarm.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the tvNoAlarm view along with the context and works with that view
        // itself.
        AlarmAdapter alarmAdapter = new AlarmAdapter(getContext(), tvNoAlarm);
        rvAlarm.setAdapter(alarmAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // adMobUtil is assigned in onViewCreated, which runs before onPause, onResume and
        // onDestroy in the normal lifecycle.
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
}
