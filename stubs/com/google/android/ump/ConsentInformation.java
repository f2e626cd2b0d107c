/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which no package
 * registry here serves. It holds only what GoogleMobileAdsConsentManager calls.
 */
package com.google.android.ump;

public interface ConsentInformation {
    boolean canRequestAds();
}
