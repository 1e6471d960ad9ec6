/*
 * Checks the start screen against the same data.json it reads. The maxim shown must be one of the
 * file's maxims, and the collapsed list must show one row per category. Expanding a group and
 * tapping a child must log analytics and start the screen that the child's action names.
 */
package renbera.tdjakes.dailydevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import renbera.tdjakes.dailydevotional.content_web.ActivityContentWeb;
import renbera.tdjakes.dailydevotional.gift.ActivityGift;
import renbera.tdjakes.dailydevotional.main.InputObject;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsMaximAndGroupsAndChildrenOpenTheirScreens() throws Exception {
        // Runs anything posted to the main looper during setup before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        InputObject data = new InputObject(Utils.loadStringFromAsset(main, "data.json"));

        // Joins text and author the same way for the shown and the parsed maxims, since the pick
        // is random.
        String maxim = ((TextView) main.findViewById(R.id.tvMaxim)).getText() + " - "
                + ((TextView) main.findViewById(R.id.tvAuthor)).getText();
        boolean shown = false;
        for (InputObject.Maxim item : data.list_maxim) {
            shown |= maxim.equals(item.content + " - " + item.author);
        }
        assertTrue(maxim, shown);

        ExpandableListView elv = (ExpandableListView) main.findViewById(R.id.elv);
        // While every group is collapsed each visible row is a group, so the row count equals the
        // category count.
        assertEquals(data.list_content.size(), elv.getChildCount());
        assertEquals("Devotions", ((TextView) elv.getChildAt(0)).getText().toString());
        assertEquals("Read more", ((TextView) elv.getChildAt(1)).getText().toString());

        // "Read more" is the second group; once opened its first child stands at flat position 2.
        elv.expandGroup(1);
        assertTrue(lastLog("FirebaseAnalytics").contains("category Bundle[{category=Read more}]"));
        elv.performItemClick(null, 2, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityContentWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(data.list_content.get(1).list_detail.get(0).url, web.getStringExtra(Utils.INTENT_URL_DETAIL));
        assertTrue(lastLog("FirebaseAnalytics").contains("content Bundle[{title=About devotional reading}]"));

        elv.expandGroup(0);
        // With group 0 now expanded, flat position 1 is its first child, whose action opens the
        // gift screen.
        elv.performItemClick(null, 1, 0);
        assertEquals(ActivityGift.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
