/*
 * Keeps the user's row order as an array of item names, saved in shared preferences as one string
 * joined with ",,,". The constructor loads the saved string, or builds one from the parsed items
 * in their JSON order. saveStringArrayNews then applies each move to the array and writes the
 * whole string back.
 */
package renbera.tdjakes.dailydevotional.gift;

import android.content.Context;

import java.util.List;

import renbera.tdjakes.dailydevotional.MySharedPreference;

/**
 * Class lam cong viec chinh la luu tru va get du lieu save position cua cac item
**/
public class PositionManager {
    public String[] str_array_news;
    private List<AppObject.Item> lst;
    private Context context;
    private MySharedPreference mySharedPreference;

    private String split_str = ",,,";

    public PositionManager(Context context, List<AppObject.Item> lst) {
        this.context = context;
        mySharedPreference = new MySharedPreference(context);
        this.lst = lst;
        getStringArrayNews();
    }


    public void getStringArrayNews() {
        String tmp_position = mySharedPreference.getPosition(null);

        if (tmp_position == null) {
            // With nothing saved, the order is the JSON order; an empty item list throws here.
            String defaultDatas = lst.get(0).name;
            for (int i = 1; i < lst.size(); i++) {
                defaultDatas += split_str + lst.get(i).name;
            }
            // split drops trailing empty strings, and a name containing ",,," would be split
            // apart.
            str_array_news = defaultDatas.split(split_str);
        } else {
            str_array_news = tmp_position.split(split_str);
        }
    }

    public void saveStringArrayNews(int fromPosition, int toPosition) {
        String tmp = str_array_news[fromPosition];
        int i = 0;
        if (toPosition > fromPosition) {
            // Same shift as the adapter's swaps: moving 0 to 2 in [A, B, C] gives [B, C, A].
            for (i = fromPosition; i < toPosition; i++) {
                str_array_news[i] = str_array_news[i + 1];
            }
        } else {
            for (i = fromPosition; i > toPosition; i--) {
                str_array_news[i] = str_array_news[i - 1];
            }
        }
        str_array_news[toPosition] = tmp;

        // save to memory
        String tmpDatas = str_array_news[0];
        for (i = 1; i < str_array_news.length; i++) {
            tmpDatas += split_str + str_array_news[i];
        }
        mySharedPreference.savePosition(tmpDatas);
    }
}
