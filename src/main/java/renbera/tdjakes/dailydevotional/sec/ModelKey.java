/*
 * Reads a key record from a JSON string: hash_value is required and throws JSONException when
 * absent, while the other three fields stay null if their key is missing or JSON null.
 */
package renbera.tdjakes.dailydevotional.sec;

import org.json.JSONException;
import org.json.JSONObject;

import renbera.tdjakes.dailydevotional.Utils;

public class ModelKey {
    public String hash_value;
    public String description;
    public String author_description;
    public String developer_name;
    public ModelKey(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.hash_value = jsonObject.getString("hash_value");
        if(!jsonObject.isNull("description"))
            description = jsonObject.getString("description");
        if(!jsonObject.isNull("author_description"))
            author_description = jsonObject.getString("author_description");
        if(!jsonObject.isNull("developer_name"))
            developer_name = jsonObject.getString("developer_name");
        // Writes a static field on Utils, so building a ModelKey changes that value for every
        // reader of Utils.strRemove.
        if(!jsonObject.isNull("str_remove"))
            Utils.strRemove = jsonObject.getString("str_remove");
    }


}
