/*
 * Checks that each screen's banner follows its fragment's lifecycle by replacing the ads SDK's
 * base view with a shadow that only records calls. The test starts the activity, cycles pause and
 * resume, switches to the alarm screen and destroys the activity. After each step it compares the
 * exact call list of the banner found in that screen's container.
 */
package com.galrovo.timezonenotify;

import static com.galrovo.timezonenotify.AppTestSupport.click;
import static com.galrovo.timezonenotify.AppTestSupport.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrovo.timezonenotify.activities.NavigationActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * instrumentedPackages lets Robolectric rewrite the ads classes, so ShadowBaseAdView's methods
 * replace the real BaseAdView ones on every AdView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdTest.ShadowBaseAdView.class, instrumentedPackages = "com.google.android.gms.ads")
public class AdTest {

    /**
     * Notes what each banner is told, in place of Google's SDK.
     */
    @Implements(className = "com.google.android.gms.ads.BaseAdView", isInAndroidSdk = false)
    public static class ShadowBaseAdView extends ShadowViewGroup {
        /**
         * Robolectric creates one shadow per view instance, so each banner has its own list and
         * the old and new screens' banners never share one.
         */
        final List<String> calls = new ArrayList<>();

        @Implementation
        protected void loadAd(AdRequest request) {
            calls.add("load");
        }

        @Implementation
        protected void pause() {
            calls.add("pause");
        }

        @Implementation
        protected void resume() {
            calls.add("resume");
        }

        @Implementation
        protected void destroy() {
            calls.add("destroy");
        }
    }

    private static AdView banner(Activity activity, int container) {
        FrameLayout frameLayout = activity.findViewById(container);
        // Exactly one child is required: a second banner stacked in the same container fails here,
        // and so does an empty container, as when consent blocks the request.
        assertEquals(1, frameLayout.getChildCount());
        return (AdView) frameLayout.getChildAt(0);
    }

    private static List<String> calls(ViewGroup banner) {
        return ((ShadowBaseAdView) Shadow.extract(banner)).calls;
    }

    @Test
    public void eachScreenRequestsABannerThatFollowsItsFragment() {
        ActivityController<NavigationActivity> controller = start();
        NavigationActivity activity = controller.get();
        AdView timeZoneBanner = banner(activity, R.id.timezone_adview_container);
        assertEquals("ca-app-pub-3940256099942544/6300978111", timeZoneBanner.getAdUnitId());
        assertEquals(Arrays.asList("load", "resume"), calls(timeZoneBanner));

        controller.pause();
        controller.resume();
        assertEquals(Arrays.asList("load", "resume", "pause", "resume"), calls(timeZoneBanner));

        click(activity.findViewById(R.id.btnAlarms));
        AdView alarmBanner = banner(activity, R.id.alarm_adview_container);
        // The old banner ends with pause then destroy and is never resumed again, while the new
        // banner starts fresh with load and resume.
        assertEquals(Arrays.asList("load", "resume", "pause", "resume", "pause", "destroy"), calls(timeZoneBanner));
        assertEquals(Arrays.asList("load", "resume"), calls(alarmBanner));

        // Tearing the activity down reaches the alarm banner as pause then destroy, with no resume
        // after.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("load", "resume", "pause", "destroy"), calls(alarmBanner));
    }
}
