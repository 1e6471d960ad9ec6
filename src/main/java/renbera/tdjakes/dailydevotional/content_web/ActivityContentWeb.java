/*
 * Shows the web page whose URL arrives as an intent extra, with JavaScript on but automatic
 * popups, multiple windows, zoom and scroll bars off, and loads a banner ad below it.
 */
package renbera.tdjakes.dailydevotional.content_web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import renbera.tdjakes.dailydevotional.R;
import renbera.tdjakes.dailydevotional.Utils;

public class ActivityContentWeb extends AppCompatActivity {
    private WebView wb;
    private String nameClass = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_web);

        wb = (WebView) findViewById(R.id.wb);
        String url = getIntent().getStringExtra(Utils.INTENT_URL_DETAIL);

        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        wb.getSettings().setSupportMultipleWindows(false);
        wb.getSettings().setSupportZoom(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.setHorizontalScrollBarEnabled(false);
        wb.loadUrl(url);
        // Returning false lets the WebView follow each link itself, so navigation stays inside
        // this screen instead of opening another app.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        adAdmob();
    }

    private void adAdmob() {
        // admob
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);
    }
}
