/*
 * buideJson ignores its input and toJson returns null unless a subclass overrides them, as
 * DoctorVo does for toJson.
 */
package com.dallavan.hcn.pub.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 所有实体的基类：可放入 Intent，由服务端 JSON 按字段名填充
 */
public class BaseVo implements Serializable {

    public void buideJson(JSONObject job) throws JSONException {
    }

    public JSONObject toJson() {
        return null;
    }
}
