/*
 * Wraps one empiid value behind a getter and setter. Its JSON overrides produce and read nothing.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONException;
import org.json.JSONObject;

public class EmpidVo extends BaseVo {
    private String empiid;

    public String getEmpiid() {return empiid;}

    public void setEmpiid(String empiid) {this.empiid = empiid;}

    /**
     * Returns null instead of a JSON object.
     */
    @Override
    public JSONObject toJson() {return null;}

    @Override
    public void buideJson(JSONObject job) throws JSONException {

    }
}
