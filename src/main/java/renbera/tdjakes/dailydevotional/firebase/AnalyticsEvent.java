/*
 * Wraps the Firebase Analytics instance for one context and forwards named events with an optional
 * parameter bundle; the public static strings are the event and parameter names that callers pass
 * in.
 */
package renbera.tdjakes.dailydevotional.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvent {
    private FirebaseAnalytics mFirebaseAnalytics;

    public static String EVENT_FACEBOOK = "facebook";
    public static String EVENT_TWITTER = "twitter";
    public static String EVENT_WIKI = "wiki";
    public static String EVENT_INSTAGRAM = "instagram";
    public static String EVENT_SHARE = "share";
    public static String EVENT_MORE_APP = "moreapp";
    /**
     * EVENT_RATE and EVENT_LIKE carry the same string, so both are recorded under one event name.
     */
    public static String EVENT_RATE = "like";
    public static String EVENT_LIKE = "like";
    public static String EVENT_CATEGORY = "category";
    public static String EVENT_CONTENT = "content";
    public static String EVENT_PLAY_MP3 = "playmp3";
    public static String EVENT_PAUSE_MP3 = "pausemp3";

    public static String PARAM_ACTIVITY = "activity";
    public static String PARAM_CATEGORY = "category";
    public static String PARAM_TITLE = "title";

    public AnalyticsEvent(Context context) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String event, Bundle bundle){
        // When no instance was obtained, the event is dropped silently instead of throwing.
        if (mFirebaseAnalytics != null){
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }
}
