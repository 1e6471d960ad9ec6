/*
 * Tests the gift screen over the bundled new_data.json, whose categories are Morning, Strength and
 * Evening in file order. It covers the list after loading, the row height, drag and swipe through
 * the ItemTouchHelper callback, and the order saved in MySharedPreference. It also covers taps
 * that open the child list and detail screens, and how PositionManager reorders and stores.
 * Preferences persist within one test, so a second screen started in the same test reads the order
 * the first one saved.
 */
package renbera.tdjakes.dailydevotional.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renbera.tdjakes.dailydevotional.AppTest;
import renbera.tdjakes.dailydevotional.MySharedPreference;
import renbera.tdjakes.dailydevotional.R;
import renbera.tdjakes.dailydevotional.Utils;
import renbera.tdjakes.dailydevotional.content_detail.ActivityDetail;
import renbera.tdjakes.dailydevotional.gift.list.ActivityListItemChild;

public class GiftTest extends AppTest {
    private static ActivityGift startGift() {
        ActivityGift gift = Robolectric.buildActivity(ActivityGift.class).setup().get();
        // Runs main-looper work due within one second, so loading and the first layout finish.
        idle();
        return gift;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> rows(ActivityGift gift) {
        List<String> names = new ArrayList<>();
        // Relies on every row having a bound view holder, so all rows must fit on screen.
        for (int i = 0; i < gift.rv.getAdapter().getItemCount(); i++) {
            names.add(((AdapterItem.MyViewHolder) gift.rv.findViewHolderForAdapterPosition(i)).tvTitle.getText().toString());
        }
        return names;
    }

    private static ItemTouchHelper.Callback touchCallback(ActivityGift gift) {
        // ItemTouchHelper attaches itself to the RecyclerView as an item decoration; here it is
        // the first one, and its private mCallback field holds the SimpleItemTouchHelperCallback.
        return ReflectionHelpers.getField(gift.rv.getItemDecorationAt(0), "mCallback");
    }

    @Test
    public void listShowsCategoriesInFileOrderAfterTheDialog() {
        ActivityGift gift = startGift();
        // The loading dialog is closed once the list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Morning", "Strength", "Evening"), rows(gift));
        int height = gift.getWindowManager().getDefaultDisplay().getHeight();
        // Each row is one tenth of the display height by integer division; a 1920-pixel display
        // gives 192.
        assertEquals(height / 10, gift.rv.findViewHolderForAdapterPosition(0).itemView.getLayoutParams().height);
    }

    @Test
    public void closingWhileTheListLoadsClosesItsDialog() {
        List<Runnable> loading = new ArrayList<>();
        // Keeps the load pending so the screen can be destroyed first; running it afterwards must
        // not throw.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        Robolectric.buildActivity(ActivityGift.class).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        loading.get(0).run();
        idle();
    }

    @Test
    public void dragMovesTheRowAndANewScreenShowsTheSavedOrder() {
        ActivityGift gift = startGift();
        RecyclerView rv = gift.rv;
        // Dragging position 2 onto 0 moves Evening to the top and shifts the other two down one.
        touchCallback(gift).onMove(rv, rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(0));
        idle();
        assertEquals(Arrays.asList("Evening", "Morning", "Strength"), rows(gift));
        // A fresh screen in the same test reads the saved order back.
        assertEquals(Arrays.asList("Evening", "Morning", "Strength"), rows(startGift()));
    }

    @Test
    public void swipeRemovesTheRowAndTheSavedOrderKeepsItLast() {
        ActivityGift gift = startGift();
        RecyclerView rv = gift.rv;
        // After this move the rows are Strength, Morning, Evening; the swipe then removes
        // Strength.
        touchCallback(gift).onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        touchCallback(gift).onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        assertEquals(Arrays.asList("Morning", "Evening"), rows(gift));
        // The saved order still lists all three names, with the swiped Strength moved to the end.
        assertEquals("Morning,,,Evening,,,Strength", new MySharedPreference(context).getPosition(null));
    }

    @Test
    public void tapOpensTheCategoryAsGsonJson() throws Exception {
        ActivityGift gift = startGift();
        ((AdapterItem.MyViewHolder) gift.rv.findViewHolderForAdapterPosition(1)).rlItemNews.performClick();
        Intent intent = shadowOf(gift).getNextStartedActivity();
        assertEquals(ActivityListItemChild.class.getName(), intent.getComponent().getClassName());
        AppObject data = new AppObject(Utils.loadStringFromAsset(context, "new_data.json"));
        // The child screen receives the Gson JSON of the parsed item at the tapped position.
        assertEquals(new Gson().toJson(data.list_news.get(1)), intent.getStringExtra(Utils.INTENT_OBJECT));
    }

    @Test
    public void childrenShowTheirTextAndOpenTheDetail() throws Exception {
        AppObject data = new AppObject(Utils.loadStringFromAsset(context, "new_data.json"));
        Intent intent = new Intent(context, ActivityListItemChild.class)
                .putExtra(Utils.INTENT_OBJECT, new Gson().toJson(data.list_news.get(0)));
        ActivityListItemChild screen = Robolectric.buildActivity(ActivityListItemChild.class, intent).setup().get();
        idle();
        assertEquals("Morning", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        // The first category has two children.
        assertEquals(2, lv.getChildCount());
        String text = data.list_news.get(0).lstItemChilds.get(1).text;
        assertEquals(text, ((TextView) lv.getChildAt(1)).getText().toString());

        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Morning", detail.getStringExtra(Utils.INTENT_TITLE_DETAIL));
        assertEquals(text, detail.getStringExtra(Utils.INTENT_CONTENT_DETAIL));
        // This child's mp3 path arrives as an empty string.
        assertEquals("", detail.getStringExtra(Utils.INTENT_MP3_PATH_DETAIL));
    }

    @Test
    public void likeOpensTheStorePageAndBackCloses() {
        ActivityGift gift = startGift();
        assertLikeOpensTheStorePage(gift);
        gift.findViewById(R.id.ivBack).performClick();
        assertTrue(gift.isFinishing());
    }

    @Test
    public void positionManagerMovesBothWaysAndStoresTheJoinedOrder() throws Exception {
        List<AppObject.Item> items = new AppObject("[{name:A,list:[]},{name:B,list:[]},{name:C,list:[]}]").list_news;
        MySharedPreference preference = new MySharedPreference(context);
        // With nothing saved, the order starts from the items; moving 2 to 0 gives C, A, B joined
        // with ",,,".
        new PositionManager(context, items).saveStringArrayNews(2, 0);
        assertEquals("C,,,A,,,B", preference.getPosition(null));

        preference.savePosition("A,,,B,,,C");
        PositionManager positionManager = new PositionManager(context, items);
        // Starting from the saved A, B, C, moving 0 to 2 puts A last; str_array_news and the
        // stored string both become B, C, A.
        positionManager.saveStringArrayNews(0, 2);
        assertEquals(Arrays.asList("B", "C", "A"), Arrays.asList(positionManager.str_array_news));
        assertEquals("B,,,C,,,A", preference.getPosition(null));
    }

    @Test
    public void savedOrderWithAnUnknownCategoryClosesTheScreen() {
        // A saved name not found among the categories makes the screen show a toast and finish.
        new MySharedPreference(context).savePosition("Morning,,,Gone,,,Evening");
        Activity gift = startGift();
        assertTrue(gift.isFinishing());
        assertEquals("we are updating, please try again later", ShadowToast.getTextOfLatestToast());
    }
}
