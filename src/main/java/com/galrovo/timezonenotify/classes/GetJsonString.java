/*
 * Reads a bundled asset in full and decodes it as UTF-8 text, handing callers null rather than an
 * exception when the asset is missing or unreadable.
 */
package com.galrovo.timezonenotify.classes;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GetJsonString {

    /**
     * Returns the whole text of an asset, or null when it can't be read.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream, and writing just the bytes read keeps a short
            // final chunk from adding stale buffer bytes.
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Log.e("GetJsonString", "Error reading asset " + fileName + ": " + e.getMessage(), e);
            return null;
        }
    }
}
