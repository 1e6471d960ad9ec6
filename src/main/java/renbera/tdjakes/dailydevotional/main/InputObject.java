/*
 * Parses a JSON string into four social-link strings, an ordered list of content sections with
 * their detail entries, a map from each section to its details, and a list of maxims. All parsing
 * happens in the constructor. The nested classes build themselves from JSONObject nodes and throw
 * JSONException upward, where one catch logs it and keeps whatever fields were already assigned.
 */
package renbera.tdjakes.dailydevotional.main;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputObject {
    public static String ACTION_LIST_ITEM = "list_item";
    public static String ACTION_OPEN_WEB = "open_web";
    private String nameClass;

    public String facebook,twitter,wiki,instagram;

    /**
     * Keys are Content objects, which do not override equals or hashCode, so lookups only match
     * the very instances held in list_content.
     */
    public HashMap<Content,List<Content.Detail>> hashMap;
    public List<Content> list_content;
    public List<Maxim> list_maxim;

    public class Maxim {
        public String author;
        public String content;

        public Maxim(JSONObject jsonObject) throws JSONException {
            this.author = jsonObject.getString("author");
            this.content = jsonObject.getString("content");
        }
    }

    public class Content {
        public String name_content;
        public List<Detail> list_detail;

        public class Detail {
            public String name_detail;
            public String icon;
            public String url;
            public String type;
            public String action;
            /**
             * Every key is read with getString, so a missing key throws and aborts the whole parse
             * in the InputObject constructor.
             */
            public Detail(JSONObject jsonObject) throws JSONException {
                this.name_detail = jsonObject.getString("name_detail");
                this.icon = jsonObject.getString("icon");
                this.url = jsonObject.getString("url");
                this.type = jsonObject.getString("type");
                this.action = jsonObject.getString("action");
            }
        }
        public Content(JSONObject jsonObject) throws JSONException {
            this.name_content = jsonObject.getString("name_content");
            JSONArray detail = jsonObject.getJSONArray("list_detail");
            list_detail = new ArrayList<Detail>();
            // Details keep the JSON array order; an empty list_detail array gives an empty,
            // non-null list.
            for(int j = 0; j < detail.length(); j++) {
                Detail detailItem = new Detail(detail.getJSONObject(j));
                list_detail.add(detailItem);
            }
        }
    }

    public InputObject(String jsonStr){
        nameClass = this.getClass().getSimpleName();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.facebook = jsonObject.getString("facebook");
            this.twitter = jsonObject.getString("twitter");
            this.wiki = jsonObject.getString("wiki");
            this.instagram = jsonObject.getString("instagram");
            JSONArray list_content = jsonObject.getJSONArray("list_content");
            // Both arrays are fetched before any list is built, so a missing "maxim" key leaves
            // hashMap, list_content and list_maxim all null while the four link fields are already
            // set.
            JSONArray maxim = jsonObject.getJSONArray("maxim");
            hashMap = new HashMap<Content,List<Content.Detail>>();
            this.list_content = new ArrayList<Content>();
            for(int i = 0; i < list_content.length(); i++) {
                Content itemObject = new Content(list_content.getJSONObject(i));
                this.list_content.add(itemObject);
                hashMap.put(itemObject,itemObject.list_detail);
            }
            list_maxim = new ArrayList<>();
            for(int i = 0; i < maxim.length(); i++) {
                Maxim itemMaxim = new Maxim(maxim.getJSONObject(i));
                list_maxim.add(itemMaxim);
            }

        } catch (Exception e){
            // Failure is only logged; e.g. if the third section lacks "icon", list_content keeps
            // the first two sections and list_maxim stays null.
            Log.i(nameClass,"InputObject"+":"+e.toString());

        }
    }
}
