/*
 * One measurement record for upload: public fields for the device, the time and the person who
 * entered it, plus a list of items that getJSONArrayItems turns into a JSON array of objects.
 */
package com.selverio.healthy.bean;

import com.selverio.android.common.utils.JSONOpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One measurement record of an upload: the device (deviceSn "00" for a manual entry) and its
 * items.
 */
public class Devices implements Serializable {
    public String deviceSn;
    public String measureDate;
    public String inputer;
    public String deviceModel;
    public String deviceTitle;
    public String summary;
    /**
     * Items only grow through setItem, in the order they were added; nothing removes them.
     */
    private final List<Items> items = new ArrayList<>();

    public void setItem(Items item) {
        items.add(item);
    }

    /**
     * A fresh array is built on each call. Null texts are left out by addObjToJSONObject, but
     * upper and lower are floats, so they are always present, as 0.0 when never set.
     */
    public JSONArray getJSONArrayItems() {
        JSONArray array = new JSONArray();
        for (Items item : items) {
            JSONObject object = new JSONObject();
            JSONOpUtils.addObjToJSONObject(object, "itemSn", item.itemSn);
            JSONOpUtils.addObjToJSONObject(object, "itemTitle", item.itemTitle);
            JSONOpUtils.addObjToJSONObject(object, "measureValue", item.measureValue);
            JSONOpUtils.addObjToJSONObject(object, "upper", item.upper);
            JSONOpUtils.addObjToJSONObject(object, "lower", item.lower);
            JSONOpUtils.addObjToJSONObject(object, "measureTip", item.measureTip);
            JSONOpUtils.addObjToJSONObject(object, "measureUnits", item.measureUnits);
            array.put(object);
        }
        return array;
    }
}
