package renbera.tdjakes.dailydevotional.content_detail;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Holds one MediaPlayer for the whole process, so every caller shares the same player and current
 * path.
 */
public class ManagerPlayMp3 {

    private static ManagerPlayMp3 managerPlayMp3 = null;
    private static MediaPlayer mp = null;
    private String nameClass = getClass().getSimpleName();
    private String mp3_path = "";

    public static ManagerPlayMp3 getInstanceMediaPlayer() {
        if (managerPlayMp3 == null) {
            managerPlayMp3 = new ManagerPlayMp3();
            mp = new MediaPlayer();
        }
        return managerPlayMp3;
    }

    /**
     * Returns false when the path could not be loaded; the path is then forgotten, so the next call
     * with it tries again.
     */
    public boolean prepareMediaPlayer(String mp3) {
        // Preparing the same path again does nothing, keeping the current position and play state.
        if (!mp3_path.equals(mp3)) {
            mp3_path = mp3;
            try {
                // stop then reset puts the player back in the idle state that setDataSource
                // requires.
                mp.stop();
                mp.reset();
                mp.setDataSource(mp3_path);
                mp.prepare();
                mp.start();
            } catch (IOException e) {
                Log.e(nameClass, "prepareMediaPlayer: "+e.toString());
                mp3_path = "";
                return false;
            }
        }
        return true;
    }

    public boolean checkMp3IsRunning() {
        return mp.isPlaying();
    }

    public void actionPlay() {
        if (!mp.isPlaying()) {
            mp.start();
        }
    }

    public void actionPause() {
        if (mp.isPlaying())
            mp.pause();
    }

    public int getDuration() {
        return mp.getDuration();
    }

    public int getCurrent() {
        return mp.getCurrentPosition();
    }

    public void setCurrent(int time) {
        mp.seekTo(time);
    }
}
