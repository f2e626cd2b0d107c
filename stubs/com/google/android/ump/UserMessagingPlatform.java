/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which no package
 * registry here serves. It holds only what GoogleMobileAdsConsentManager calls, and answers that
 * consent is not required here, so ads may be requested.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

    /**
     * The real UMP answers from the stored consent state; this stub always allows ads.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        // Consent is not required here.
        return () -> true;
    }
}
