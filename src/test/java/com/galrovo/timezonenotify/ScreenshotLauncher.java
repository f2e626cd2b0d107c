package com.galrovo.timezonenotify;

import static com.galrovo.timezonenotify.AppTestSupport.click;
import static com.galrovo.timezonenotify.AppTestSupport.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app from NavigationActivity in Robolectric, its host here, and saves a PNG of each
 * screen under target/. It is not part of the test run: mvn -B test -Dtest=ScreenshotLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenshotLauncher {

    @Test
    public void launch() throws IOException {
        Activity activity = start().get();
        save(activity, "target/screen-time-zones.png");
        click(activity.findViewById(R.id.btnAlarms));
        save(activity, "target/screen-alarms.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View view = activity.getWindow().getDecorView();
        // At xhdpi (2 px per dp), the 360x640 dp screen gives a bitmap of up to 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The drawing holds real pixels only because of the native graphics mode set on the class.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
