/*
 * Shows one devotional entry passed in through intent extras: its HTML goes into a WebView, its
 * title into the header, and, when an mp3 path is given, its audio plays through the process-wide
 * ManagerPlayMp3 player with a seek bar and a play/pause button. Each resume starts an
 * AsynctaskMp3 that prepares the shared player off the main thread and, once done, sets up the
 * seek bar and the button. A Runnable on mHandler then moves the seek bar to the playback position
 * once a second. The checkTouchSeekBar flag, shared by the seek bar listener and that Runnable,
 * stops the polling from fighting a user's drag; pausing the screen stops the polling and
 * destroying it cancels a pending load.
 */
package renbera.tdjakes.dailydevotional.content_detail;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import renbera.tdjakes.dailydevotional.MainActivity;
import renbera.tdjakes.dailydevotional.R;
import renbera.tdjakes.dailydevotional.Utils;
import renbera.tdjakes.dailydevotional.firebase.AnalyticsEvent;

public class ActivityDetail extends AppCompatActivity {

    /**
     * The simple class name, sent as the activity parameter of every analytics event here and used
     * as the log tag.
     */
    private String nameClass = getClass().getSimpleName();

    private ImageView ivBack, ivLike, ivGift, ivPlayPause;
    private LinearLayout llMp3;
    private TextView tvTitle, tvCurrent, tvDuration;
    private WebView wv;
    private SeekBar sb;

    private ManagerPlayMp3 managerPlayMp3;
    private AsynctaskMp3 asynctaskMp3;
    /**
     * Created while the activity is constructed on the main thread, so the polling Runnable and
     * the views it touches stay on that thread.
     */
    private Handler mHandler = new Handler();

    private String title, subtitle, pubDate, author, duration, mp3_path, mp4_path, content;
    private Context context;
    /**
     * True while the user drags the seek bar; the Runnable then leaves the progress alone so the
     * thumb does not snap back to the playback position mid-drag.
     */
    private boolean checkTouchSeekBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        init();
        adAdmob();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A load runs on every resume, not only the first; the shared player returns at once for a
        // path it already holds, so coming back does not restart the audio.
        if ("".equals(mp3_path)) {
            llMp3.setVisibility(View.GONE);
        } else {
            initMp3();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the once-a-second polling while the screen is hidden; the next resume's load posts
        // it again.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running must not reach this screen, or its dialog, once it is gone.
        if (asynctaskMp3 != null) {
            // cancel(false) does not interrupt a prepare already running; it only makes AsyncTask
            // skip onPostExecute, so the task no longer touches these views.
            asynctaskMp3.cancel(false);
            asynctaskMp3.progressDialog.dismiss();
        }
    }

    private void init() {
        context = this;

        title = getIntent().getStringExtra(Utils.INTENT_TITLE_DETAIL);
        subtitle = getIntent().getStringExtra(Utils.INTENT_SUBTITLE_DETAIL);
        pubDate = getIntent().getStringExtra(Utils.INTENT_PUBDATE_DETAIL);
        author = getIntent().getStringExtra(Utils.INTENT_AUTHOR_DETAIL);
        duration = getIntent().getStringExtra(Utils.INTENT_DURATION_DETAIL);
        mp3_path = getIntent().getStringExtra(Utils.INTENT_MP3_PATH_DETAIL);
        mp4_path = getIntent().getStringExtra(Utils.INTENT_MP4_PATH_DETAIL);
        content = getIntent().getStringExtra(Utils.INTENT_CONTENT_DETAIL);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        ivGift = (ImageView) findViewById(R.id.ivGift);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCurrent = (TextView) findViewById(R.id.tvCurrent);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        wv = (WebView) findViewById(R.id.wv);
        llMp3 = (LinearLayout) findViewById(R.id.llMp3);
        sb = (SeekBar) findViewById(R.id.sb);
        ivPlayPause = (ImageView) findViewById(R.id.ivPlayPause);

        wv.getSettings().setJavaScriptEnabled(true);
        // Empty content shows the launcher icon stretched to fill the page instead of a blank
        // view.
        if ("".equals(content)) {
            wv.loadDataWithBaseURL("", "<html>" +
                    "<img style=\"width:100%; height:100%\" src=\"file:///android_res/mipmap/ic_launcher.png\"/>" +
                    "</html>", "text/html", "UTF-8", "");
        } else {
            wv.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        }

        tvTitle.setText(title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme asks a store app for this package's page; with no such app
                // installed the exception becomes a toast, and the like event is logged either
                // way.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app can open the store", Toast.LENGTH_LONG).show();
                }

                logEvent(AnalyticsEvent.EVENT_LIKE);
            }
        });
    }

    private void adAdmob() {
        // admob
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);
    }

    private void initMp3() {
        // The player is a singleton kept in static fields, so a path prepared on an earlier screen
        // is still loaded here.
        managerPlayMp3 = ManagerPlayMp3.getInstanceMediaPlayer();
        asynctaskMp3 = new AsynctaskMp3(context);
        asynctaskMp3.execute();
    }

    /**
     * Prepares the mp3 off the main thread because MediaPlayer.prepare() blocks while the stream
     * loads. The dialog cannot be cancelled, so the screen stays covered until loading ends or the
     * screen is destroyed.
     */
    public class AsynctaskMp3 extends AsyncTask<Void, Void, Void> {

        private Context context;
        private ProgressDialog progressDialog;
        private boolean prepared;

        public AsynctaskMp3(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread; the result is kept in a field that onPostExecute reads
            // back on the main thread.
            prepared = managerPlayMp3.prepareMediaPlayer(mp3_path);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (!prepared) {
                // The next resume tries the path again.
                Toast.makeText(context, "Can't load the audio, please try again later", Toast.LENGTH_LONG).show();
                return;
            }
            tvDuration.setText(Utils.milliSecondsToTimer(managerPlayMp3.getDuration()));
            // prepareMediaPlayer starts playback on a new path; the same path keeps its play state.
            ivPlayPause.setImageResource(managerPlayMp3.checkMp3IsRunning() ? R.drawable.pause_mp3 : R.drawable.play_mp3);
            // The seek bar counts in milliseconds like the player, so positions map one to one;
            // for a 180000 ms track a position of 60000 puts the thumb one third along.
            sb.setMax(managerPlayMp3.getDuration());
            checkTouchSeekBar = false;
            // Removing first keeps repeated loads from stacking several self-reposting Runnables,
            // which would poll more than once a second.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 1000);

            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    checkTouchSeekBar = true;
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Fires for user drags and for the Runnable's setProgress alike, so the
                    // current-time label follows both.
                    tvCurrent.setText(Utils.milliSecondsToTimer(seekBar.getProgress()));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The player seeks only once, when the drag ends, rather than on every
                    // progress change.
                    managerPlayMp3.setCurrent(seekBar.getProgress());
                    checkTouchSeekBar = false;
                }
            });

            ivPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AnalyticsEvent.PARAM_ACTIVITY, nameClass);
                    // The icon shows the action the next tap will take: the play icon while
                    // paused, the pause icon while playing.
                    if (managerPlayMp3.checkMp3IsRunning()) {
                        ivPlayPause.setImageResource(R.drawable.play_mp3);
                        managerPlayMp3.actionPause();
                        // Polling stops while paused, since the position does not change.
                        mHandler.removeCallbacks(runnable);

                        MainActivity.analyticsEvent.logEvent(AnalyticsEvent.EVENT_PAUSE_MP3, bundle);
                    } else {
                        ivPlayPause.setImageResource(R.drawable.pause_mp3);
                        managerPlayMp3.actionPlay();
                        mHandler.removeCallbacks(runnable);
                        mHandler.postDelayed(runnable, 1000);

                        MainActivity.analyticsEvent.logEvent(AnalyticsEvent.EVENT_PLAY_MP3, bundle);
                    }
                }
            });
        }
    }

    /**
     * Reposts itself every 1000 ms; only onPause, a pause tap or the removal before a new post
     * take it off the queue.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (checkTouchSeekBar) {
                // khong lam gi ca
            } else {
                sb.setProgress(managerPlayMp3.getCurrent());
            }
            Utils.Loge(nameClass, managerPlayMp3.getCurrent()+"");
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Sends the event through the static analytics helper held by MainActivity, tagged with this
     * activity's name.
     */
    private void logEvent(String event) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvent.PARAM_ACTIVITY, nameClass);
        MainActivity.analyticsEvent.logEvent(event, bundle);
    }
}
