/*
 * Holds one immunization entry: a name that its note allows to be empty, plus a date and a unit,
 * each a private string with plain accessors.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHealthFeiMianYiVo extends BaseVo {
    private String name;// 免疫副本名称（流感疫苗 ）（可以空）

    /**
     * 接种日期
     */
    private String inoculationdate;//(日期2016-03-18)

    /**
     * 接种单位
     */
    private String inoculationunit;

    public String getName() {return name;}

    public void setName(String name) {this.name = name;}

    public String getInoculationdate() {return inoculationdate;}

    /**
     * Stores the date text as given; no format is checked, so any string is kept.
     */
    public void setInoculationdate(String inoculationdate) {this.inoculationdate = inoculationdate;}

    public String getInoculationunit() {return inoculationunit;}

    public void setInoculationunit(String inoculationunit) {this.inoculationunit = inoculationunit;}

    /**
     * Returns null, so this entry gives no JSON object.
     */
    @Override
    public JSONObject toJson() {return null;}

    @Override
    public void buideJson(JSONObject job) throws JSONException {

    }
}
