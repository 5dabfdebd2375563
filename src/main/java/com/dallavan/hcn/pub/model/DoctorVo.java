package com.dallavan.hcn.pub.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生: the doctor a department row is booked with.
 */
public class DoctorVo extends BaseVo {
    public String name;

    @Override
    public JSONObject toJson() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ob;
    }
}
