/*
 * Holds the intent extra keys the screens use to pass data to one another, the cipher name strings
 * and a static string that other code sets. It also has helpers for formatting play times, logging
 * errors and reading asset files.
 */
package renbera.tdjakes.dailydevotional;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Intent extra keys, cipher names and small helpers shared by the screens.
 */
public class Utils {
    public static String INTENT_TITLE_DETAIL = "title_detail";
    public static String INTENT_SUBTITLE_DETAIL = "subtitle_detail";
    public static String INTENT_PUBDATE_DETAIL = "pubdate_detail";
    public static String INTENT_AUTHOR_DETAIL = "author_detail";
    public static String INTENT_DURATION_DETAIL = "duration_detail";
    public static String INTENT_MP3_PATH_DETAIL = "mp3_path_detail";
    public static String INTENT_MP4_PATH_DETAIL = "mp4_path_detail";
    public static String INTENT_CONTENT_DETAIL = "content_detail";
    public static String INTENT_URL_DETAIL = "url_detail";
    public static String INTENT_OBJECT = "object";

    public static String AES_STRING = "AES";
    /**
     * Written in the algorithm/mode/padding form that javax.crypto transformation names use, while
     * AES_STRING names the algorithm alone.
     */
    public static String INSTANCE_CIPHER_STRING = "AES/ECB/PKCS5Padding";

    /**
     * Set by ModelKey from its "str_remove" field.
     */
    public static String strRemove;

    /**
     * Formats a time in milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String milliSecondsToTimer(int milliseconds) {
        // Integer division truncates each unit: 185000 ms gives 0 hours, 3 minutes and 5 seconds,
        // so "3:05"; 3723000 ms gives "1:02:03". Minutes are zero-padded only in the hour form.
        int hours = milliseconds / (1000 * 60 * 60);
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int seconds = (milliseconds / 1000) % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    public static void Loge(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Reads a file from the assets as UTF-8 text.
     */
    public static String loadStringFromAsset(Context context, String name) throws IOException {
        // An absent asset makes open throw IOException before the try; once it is open, the
        // finally block closes the stream whether reading succeeds or throws.
        InputStream inputStream = context.getAssets().open(name);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // Copies in 4096-byte chunks until read returns -1, then decodes all bytes at once, so
            // a multi-byte character split across two chunks still decodes correctly.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outputStream.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }
}
