/*
 * Shows a reorderable list of categories read from the bundled new_data.json asset. onCreate
 * starts a LoadContentAsynctask, which shows a blocking progress dialog, parses the asset off the
 * main thread, builds the PositionManager and orders the items by the saved name order. Back on
 * the main thread it attaches the adapter and drag/swipe handling, or it closes the screen if
 * loading failed. The positionManager field is set by the background step and read by sapXep and
 * the adapter, so that step must finish before either runs. Banner and interstitial ads are
 * requested on every resume.
 */
package renbera.tdjakes.dailydevotional.gift;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import renbera.tdjakes.dailydevotional.MainActivity;
import renbera.tdjakes.dailydevotional.R;
import renbera.tdjakes.dailydevotional.Utils;

public class ActivityGift extends AppCompatActivity {
    private String nameClass = getClass().getSimpleName();
    public RecyclerView rv;
    private ImageView ivBack, ivLike, ivMore;
    private int height;// height of screen;
    private Context context;
    private PositionManager positionManager;// using for save position of list_news item
    private LoadContentAsynctask loadContentAsynctask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        rv = (RecyclerView) findViewById(R.id.rv);

        context = this;
        // The full screen height goes to the adapter, which sizes each row to a tenth of it.
        height = this.getWindowManager().getDefaultDisplay().getHeight();
        loadContentAsynctask = new LoadContentAsynctask(context);
        loadContentAsynctask.execute();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's own store page through a market: URI; a toast says so when no
                // installed app handles that scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getApplicationContext().getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app can open the store", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        adAdmob();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running must not reach this screen, or its dialog, once it is gone.
        loadContentAsynctask.cancel(false);
        // progressDialog exists by now because onPreExecute runs synchronously inside execute() in
        // onCreate.
        loadContentAsynctask.progressDialog.dismiss();
    }

    private void adAdmob(){
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        // The interstitial is a static shared with MainActivity and the adapter; reloading it here
        // lets one be ready when a row is tapped.
        MainActivity.mInterstitialAd.loadAd(adRequest);
    }

    public class LoadContentAsynctask extends AsyncTask<Void, Void, List<AppObject.Item>>{
        private Context context;
        private ProgressDialog progressDialog;

        public LoadContentAsynctask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<AppObject.Item> doInBackground(Void... voids) {
            // Stays null when parsing, position setup or sorting throws; onPostExecute treats null
            // as a failed load.
            List<AppObject.Item> lst = null;
            try {
                AppObject appObject = new AppObject(Utils.loadStringFromAsset(context, "new_data.json"));
                // Created here, off the main thread, because its constructor reads the saved order
                // from preferences; sapXep on the next line depends on it.
                positionManager = new PositionManager(context, appObject.list_news);
                lst = sapXep(appObject);
            } catch (Exception e) {
                Utils.Loge(nameClass, "Exception: " + e.toString());
            }
            return lst;
        }

        @Override
        protected void onPostExecute(List<AppObject.Item> lst) {
            showContent(lst);
        }

        protected void showContent(List<AppObject.Item> lst){
            super.onPostExecute(lst);
            progressDialog.dismiss();
            if (lst == null) {
                // A failed load closes the screen and explains why in a toast.
                ActivityGift.this.finish();
                Toast.makeText(context, "we are updating, please try again later", Toast.LENGTH_LONG).show();
            }
            else {
                AdapterItem adapterItem = new AdapterItem(context, positionManager, lst, height);
                // The touch callback is built around the adapter, which implements the move and
                // dismiss hooks.
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapterItem);
                ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(rv);
                rv.setAdapter(adapterItem);
                rv.setHasFixedSize(false);
                // A one-column grid lays the rows out as a vertical list.
                rv.setLayoutManager(new GridLayoutManager(context, 1));
            }
        }
    }

    // sap xep mang can hien thi theo vi tri da duoc luu trong do nho
    private List<AppObject.Item> sapXep(AppObject appObject) {
        // Builds the display list by looking up each saved name in the parsed items, so the result
        // follows the stored order: saved [B, A] over parsed [A, B] gives [B, A]. A saved name
        // that is absent from the JSON makes getPosition return -1, get(-1) throws, and the load
        // fails through the catch in doInBackground.
        String[] str_array_news = positionManager.str_array_news;
        List<AppObject.Item> sortedLst = new ArrayList<AppObject.Item>();
        for (int i = 0; i < str_array_news.length; i++) {
            int position = getPosition(appObject.list_news, str_array_news[i]);
            sortedLst.add(appObject.list_news.get(position));
        }
        return sortedLst;
    }

    /**
     * Linear search that returns the index of the first item whose name equals the given name, or
     * -1 when none does; with duplicate names every lookup lands on the first.
     */
    private int getPosition(List<AppObject.Item> lst, String name){
        int position = -1;
        for (int i = 0; i < lst.size(); i++){
            if (name.equals(lst.get(i).name)){
                position = i;
                break;
            }
        }
        return position;
    }
}
