package com.selverio.android.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONOpUtils {

    /**
     * Puts the value under the key; a null value leaves the key out.
     */
    public static void addObjToJSONObject(JSONObject obj, String key, Object value) {
        if (obj == null || key == null || value == null) {
            return;
        }
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            LogCat.e(e.toString());
        }
    }
}
