/*
 * Drives ActivityDetail, ActivityContentWeb and the ManagerPlayMp3 singleton through Robolectric.
 * It starts the detail screen with a title, HTML text and an optional mp3 path, then runs the main
 * looper so the audio load finishes. It then checks the shown text, the player controls, seeking,
 * failure toasts and teardown. Audio comes from ShadowMediaPlayer, which knows a path only after
 * addMediaInfo or addException registers it. The player is one instance shared across tests and
 * treats a path it already has differently, so most tests ask newTrack for a fresh path.
 */
package renbera.tdjakes.dailydevotional.content_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import renbera.tdjakes.dailydevotional.AppTest;
import renbera.tdjakes.dailydevotional.R;
import renbera.tdjakes.dailydevotional.Utils;
import renbera.tdjakes.dailydevotional.content_web.ActivityContentWeb;

public class DetailTest extends AppTest {
    /**
     * Counts the paths handed out, so each newTrack call gives a different URL.
     */
    private static int tracks;

    /** A path the shared player has not had yet, known to Robolectric's MediaPlayer as a 185000 ms track. */
    private static String newTrack() {
        String path = "https://example.org/audio/track" + (++tracks) + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(185000, 0));
        return path;
    }

    /**
     * Returns the controller without idling, for tests that pause, stop or destroy the screen
     * around the audio load.
     */
    private ActivityController<ActivityDetail> detailController(String content, String mp3Path) {
        Intent intent = new Intent(context, ActivityDetail.class)
                .putExtra(Utils.INTENT_TITLE_DETAIL, "Morning")
                .putExtra(Utils.INTENT_CONTENT_DETAIL, content)
                .putExtra(Utils.INTENT_MP3_PATH_DETAIL, mp3Path);
        return Robolectric.buildActivity(ActivityDetail.class, intent).setup();
    }

    private ActivityDetail startDetail(String content, String mp3Path) {
        ActivityDetail detail = detailController(content, mp3Path).get();
        // The loading task runs inline, but its result is posted to the main looper, so idling
        // here delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /**
     * Runs the main looper for some seconds and returns the bar's position, which tvCurrent shows.
     */
    private static int tick(ActivityDetail detail, int seconds) {
        // Advances the fake clock so repeating tick tasks run; the bar and tvCurrent must agree,
        // for example progress 3000 shows "0:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        int progress = ((SeekBar) detail.findViewById(R.id.sb)).getProgress();
        assertEquals(Utils.milliSecondsToTimer(progress), ((TextView) detail.findViewById(R.id.tvCurrent)).getText().toString());
        return progress;
    }

    private static int icon(ActivityDetail detail) {
        // Compares icons by the drawable resource they were created from.
        return shadowOf(((ImageView) detail.findViewById(R.id.ivPlayPause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readShowsTitleAndTextOrTheLauncherIcon() {
        ActivityDetail detail = startDetail("<p>Be still.</p>", "");
        assertEquals("Morning", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        WebView wv = (WebView) detail.findViewById(R.id.wv);
        assertEquals("<p>Be still.</p>", shadowOf(wv).getLastLoadDataWithBaseURL().data);
        // The screen starts an ad request, seen as this log line.
        assertEquals("Starting ad request.", lastLog("Ads"));

        wv = (WebView) startDetail("", "").findViewById(R.id.wv);
        // With empty content the loaded page refers to the launcher icon instead.
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("file:///android_res/mipmap/ic_launcher.png"));
    }

    @Test
    public void listenShowsLengthAndTicksWithThePlayer() {
        ActivityDetail detail = startDetail("<p>Be still.</p>", newTrack());
        // The loading dialog is closed once preparation finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llMp3).getVisibility());
        // 185000 ms formats as "3:05".
        assertEquals("3:05", ((TextView) detail.findViewById(R.id.tvDuration)).getText().toString());
        // The pause icon shows while the track is playing.
        assertEquals(R.drawable.pause_mp3, icon(detail));
        SeekBar sb = (SeekBar) detail.findViewById(R.id.sb);
        assertEquals(185000, sb.getMax());

        // Each tick sets the bar to the position the player has then; under Robolectric the clock
        // moves on a frame before the check reads the player.
        int progress = tick(detail, 3);
        // The bar may lag behind the player but not run ahead of it, and at least the three
        // seconds must show.
        assertTrue(progress >= 3000 && progress <= ManagerPlayMp3.getInstanceMediaPlayer().getCurrent());
    }

    @Test
    public void pauseAndPlayToggleTheIconAndTheTick() {
        ActivityDetail detail = startDetail("", newTrack());
        // Pausing right after start, before the clock moves, keeps the position at 0 through the
        // whole tick.
        detail.findViewById(R.id.ivPlayPause).performClick();
        assertEquals(R.drawable.play_mp3, icon(detail));
        assertTrue(lastLog("FirebaseAnalytics").startsWith("pausemp3"));
        assertEquals(0, tick(detail, 3));

        detail.findViewById(R.id.ivPlayPause).performClick();
        assertEquals(R.drawable.pause_mp3, icon(detail));
        assertTrue(lastLog("FirebaseAnalytics").startsWith("playmp3"));
        // Playing again lets the bar move; the check asks for at least one of the two seconds.
        assertTrue(tick(detail, 2) >= 1000);
    }

    @Test
    public void audioThatCannotLoadIsSaidAndTriedAgainOnReturn() {
        String track = "https://example.org/audio/offline.mp3";
        // Registering an IOException makes loading this path fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(track), new IOException("offline"));
        ActivityController<ActivityDetail> controller = detailController("", track);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Can't load the audio, please try again later", ShadowToast.getTextOfLatestToast());

        // Clears the registered exception and registers the track as playable, so the next load
        // succeeds.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(185000, 0));
        // Pausing and resuming the same screen starts the load again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3:05", ((TextView) controller.get().findViewById(R.id.tvDuration)).getText().toString());
        assertTrue(ManagerPlayMp3.getInstanceMediaPlayer().checkMp3IsRunning());
    }

    @Test
    public void closingWhileTheAudioLoadsClosesItsDialog() {
        List<Runnable> loading = new ArrayList<>();
        // Holds loading tasks instead of running them, so the screen can be destroyed while its
        // load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        detailController("", newTrack()).pause().stop().destroy();
        // Destroying the screen must dismiss the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Runs the held load after the screen is gone and delivers its result; the test passes as
        // long as nothing throws.
        loading.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void releasingTheSeekBarMovesThePlayer() {
        ActivityDetail detail = startDetail("", newTrack());
        SeekBar sb = (SeekBar) detail.findViewById(R.id.sb);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(sb).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(sb);
        // A drag is played out as start, setProgress, stop; the player must then stand at 60000
        // ms.
        sb.setProgress(60000);
        listener.onStopTrackingTouch(sb);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, ManagerPlayMp3.getInstanceMediaPlayer().getCurrent());
    }

    @Test
    public void noAudioHidesThePlayer() {
        // An empty mp3 path hides the player row.
        assertEquals(View.GONE, startDetail("<p>Be still.</p>", "").findViewById(R.id.llMp3).getVisibility());
    }

    @Test
    public void likeOpensTheStorePageAndBackCloses() {
        ActivityDetail detail = startDetail("", "");
        // The same check runs in GiftTest: the like button opens the store page, and with no store
        // app a toast appears.
        assertLikeOpensTheStorePage(detail);
        assertTrue(lastLog("FirebaseAnalytics").startsWith("like"));
        // Back finishes the screen.
        detail.findViewById(R.id.ivBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void webLoadsTheUrlAndKeepsLinks() {
        Intent intent = new Intent(context, ActivityContentWeb.class).putExtra(Utils.INTENT_URL_DETAIL, "https://example.org/psalms");
        ActivityContentWeb web = Robolectric.buildActivity(ActivityContentWeb.class, intent).setup().get();
        WebView wb = (WebView) web.findViewById(R.id.wb);
        assertEquals("https://example.org/psalms", shadowOf(wb).getLastLoadedUrl());
        // JavaScript is switched on for the loaded page.
        assertTrue(wb.getSettings().getJavaScriptEnabled());
        // Returning false lets the WebView load tapped links itself.
        assertFalse(shadowOf(wb).getWebViewClient().shouldOverrideUrlLoading(wb, "https://example.org/link"));
        assertEquals("Starting ad request.", lastLog("Ads"));
    }

    @Test
    public void playerPreparesEachPathOnceAndLeavesItsStateAlone() {
        ManagerPlayMp3 player = ManagerPlayMp3.getInstanceMediaPlayer();
        String track = newTrack();
        // Prepares the track and seeks to 5000 ms before idling.
        player.prepareMediaPlayer(track);
        player.setCurrent(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // A second pause, and later a second play, in a row must leave the state as it was.
        player.actionPause();
        player.actionPause();
        // Preparing the same path again keeps the paused state and the 5000 ms position.
        player.prepareMediaPlayer(track);
        assertFalse(player.checkMp3IsRunning());
        assertEquals(5000, player.getCurrent());

        player.actionPlay();
        player.actionPlay();
        player.prepareMediaPlayer(track);
        assertTrue(player.checkMp3IsRunning());
        assertEquals(5000, player.getCurrent());

        // A new path restarts from 0 and plays.
        player.prepareMediaPlayer(newTrack());
        assertTrue(player.checkMp3IsRunning());
        assertEquals(0, player.getCurrent());
    }
}
