package renbera.tdjakes.dailydevotional;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Starts the app at its launcher screen, as every screen's job begins there: MainActivity sets up
 * the analytics and the interstitial that the other screens share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context context;
    protected MainActivity main;

    @Before
    public void startApp() {
        // Loading tasks run where they are started; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        context = RuntimeEnvironment.getApplication();
    }

    /** Taps like: it opens this app's store page, and with no app for the store a toast says so. */
    protected static void assertLikeOpensTheStorePage(Activity screen) {
        screen.findViewById(R.id.ivLike).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=renbera.tdjakes.dailydevotional", store.getDataString());
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.ivLike).performClick();
        assertEquals("No app can open the store", ShadowToast.getTextOfLatestToast());
    }

    protected static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }
}
