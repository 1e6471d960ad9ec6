/*
 * Parses a JSON array of categories, each with a name and a list of entries that carry text and an
 * mp3 path, into nested lists; a structural error aborts the whole parse with a JSONException.
 */
package renbera.tdjakes.dailydevotional.gift;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppObject {
    public List<Item> list_news = new ArrayList<>();

    public AppObject(String result) throws JSONException {
        JSONArray jsonArray = new JSONArray(result);
        for (int i = 0; i < jsonArray.length(); i++) {
            list_news.add(new Item(jsonArray.getJSONObject(i)));
        }
    }

    public class Item {
        public String name;
        public List<ItemChild> lstItemChilds = new ArrayList<>();

        public Item(JSONObject jsonObject) throws JSONException {
            // A missing or null name becomes an empty string instead of failing.
            this.name = jsonObject.isNull("name") ? "" : jsonObject.getString("name");
            // A missing "list" throws, unlike the optional string fields.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                lstItemChilds.add(new ItemChild(obj));
            }
        }

        public class ItemChild {
            public boolean expand;
            public String text, mp3_path;

            public ItemChild(JSONObject jsonObject) throws JSONException {
                this.mp3_path = jsonObject.isNull("mp3_path") ? "" : jsonObject.getString("mp3_path");
                this.text = jsonObject.isNull("text") ? "" : jsonObject.getString("text");
                // The expand flag starts false for every entry.
                this.expand = false;
            }
        }
    }
}
