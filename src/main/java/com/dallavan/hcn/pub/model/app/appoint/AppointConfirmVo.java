/*
 * Keeps three private strings behind getters and setters. buideJson ignores its input and toJson
 * returns null, so within this class values get in only through the setters.
 */
package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONObject;

public class AppointConfirmVo extends BaseVo {
    private String regId;
    private String fee;
    private String odsid;


    @Override
    public void buideJson(JSONObject job) {

    }

    @Override
    public JSONObject toJson() {
        // Callers of toJson get null and must not dereference it.
        return null;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOdsid() {
        return odsid;
    }

    public void setOdsid(String odsid) {
        this.odsid = odsid;
    }
}
