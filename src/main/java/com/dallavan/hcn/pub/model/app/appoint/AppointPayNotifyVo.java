/*
 * Pairs a status string with nested payment-notification data; buideJson does nothing and toJson
 * returns null.
 */
package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONObject;

public class AppointPayNotifyVo extends BaseVo {
    public String status;

    //"regMessage":{
    public AppointPayNotifyDataVo regMessage;

    @Override
    public void buideJson(JSONObject job) {

    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
