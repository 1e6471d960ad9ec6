/*
 * Builds the start screen from the bundled data.json. It parses the asset into an InputObject,
 * shows one randomly picked maxim, and feeds the content categories and their details into an
 * expandable list. The group and child lists are built in the same order as list_content and each
 * list_detail, so the listeners can turn a group or child position straight back into the parsed
 * object. Each expand or child tap is logged through the static AnalyticsEvent, which onCreate
 * creates before any listener can fire. A tap then opens the web screen or the gift screen
 * according to the detail's action.
 */
package renbera.tdjakes.dailydevotional;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import renbera.tdjakes.dailydevotional.content_web.ActivityContentWeb;
import renbera.tdjakes.dailydevotional.firebase.AnalyticsEvent;
import renbera.tdjakes.dailydevotional.gift.ActivityGift;
import renbera.tdjakes.dailydevotional.main.InputObject;

/**
 * The start screen: one maxim from data.json above its contents, grouped by category. It also
 * creates the analytics wrapper and the interstitial that the other screens share.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so the other screens reach the same instances; each onCreate of this screen replaces
     * both.
     */
    public static AnalyticsEvent analyticsEvent;
    public static InterstitialAd mInterstitialAd;

    private static final String KEY_NAME = "name";
    /**
     * Kept as a field so the listeners can map list positions back to categories and details.
     */
    private InputObject inputObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // logEvent reads this static field, so it must be set before the list listeners are
        // attached.
        analyticsEvent = new AnalyticsEvent(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // A missing asset stops the screen with an unchecked exception rather than showing an
        // empty list.
        try {
            inputObject = new InputObject(Utils.loadStringFromAsset(this, "data.json"));
        } catch (IOException e) {
            throw new IllegalStateException("data.json is missing from the assets", e);
        }

        // Picks uniformly among the parsed maxims; with an empty list nextInt(0) throws
        // IllegalArgumentException, so data.json needs at least one maxim.
        InputObject.Maxim maxim = inputObject.list_maxim.get(new Random().nextInt(inputObject.list_maxim.size()));
        ((TextView) findViewById(R.id.tvMaxim)).setText(maxim.content);
        ((TextView) findViewById(R.id.tvAuthor)).setText(maxim.author);

        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // Adds one group map and one child list per category, in the same order, so index i of
        // groups and of children both describe list_content.get(i).
        for (InputObject.Content content : inputObject.list_content) {
            groups.add(Collections.singletonMap(KEY_NAME, content.name_content));
            List<Map<String, String>> details = new ArrayList<>();
            for (InputObject.Content.Detail detail : content.list_detail) {
                details.add(Collections.singletonMap(KEY_NAME, detail.name_detail));
            }
            children.add(details);
        }

        ExpandableListView elv = (ExpandableListView) findViewById(R.id.elv);
        elv.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{KEY_NAME}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{KEY_NAME}, new int[]{android.R.id.text1}));

        elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                logEvent(AnalyticsEvent.EVENT_CATEGORY, AnalyticsEvent.PARAM_CATEGORY,
                        inputObject.list_content.get(groupPosition).name_content);
            }
        });

        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                InputObject.Content.Detail detail = inputObject.list_content.get(groupPosition).list_detail.get(childPosition);
                logEvent(AnalyticsEvent.EVENT_CONTENT, AnalyticsEvent.PARAM_TITLE, detail.name_detail);
                // Actions are compared as strings. Any other action is logged but opens nothing,
                // and returning true marks the tap as handled either way.
                if (InputObject.ACTION_OPEN_WEB.equals(detail.action)) {
                    Intent intent = new Intent(MainActivity.this, ActivityContentWeb.class);
                    intent.putExtra(Utils.INTENT_URL_DETAIL, detail.url);
                    startActivity(intent);
                } else if (InputObject.ACTION_LIST_ITEM.equals(detail.action)) {
                    startActivity(new Intent(MainActivity.this, ActivityGift.class));
                }
                return true;
            }
        });
    }

    /**
     * Wraps one string parameter in a Bundle; expanding "Read more" ends up in the log as
     * "category Bundle[{category=Read more}]", as MainActivityTest checks.
     */
    private void logEvent(String event, String param, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(param, value);
        analyticsEvent.logEvent(event, bundle);
    }
}
