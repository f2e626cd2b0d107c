package com.galrovo.timezonenotify.classes.admob;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts one banner into a screen's container and passes that screen's pause, resume and destroy on
 * to it.
 */
public class AdMobUtil {
    // Google's published test banner id
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static AdMobUtil instance;
    /**
     * All screens share this one reference. Each new banner replaces it, so pause, resume and
     * destroy reach only the latest banner.
     */
    private AdView adView;

    public static AdMobUtil getInstance() {
        if (instance == null) {
            instance = new AdMobUtil();
        }
        return instance;
    }

    /**
     * Nothing is requested until the consent manager says ads may be.
     */
    public void loadBannerAd(Context context, FrameLayout container, GoogleMobileAdsConsentManager consentManager) {
        // Without consent no view is added, and adView keeps whatever it held before.
        if (!consentManager.canRequestAds()) {
            return;
        }
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        // The view goes into the screen's container before the request, so the loaded banner shows
        // in that screen's layout.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
            // Cleared so that a pause or resume after destroy does nothing.
            adView = null;
        }
    }
}
