/*
 * Pairs a medicine name with its usage text for one entry of a visit's medication list. Both are
 * strings, set and read unchanged.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONException;
import org.json.JSONObject;

public class MeddicineUseVo extends BaseVo {
    private String medicinefrequency;// 用法(一次两片)
    private String medicinename;//名称(降压药）

    public String getMedicinefrequency() {return medicinefrequency;}

    public void setMedicinefrequency(String medicinefrequency) {this.medicinefrequency = medicinefrequency;}

    public String getMedicinename() {return medicinename;}

    public void setMedicinename(String medicinename) {this.medicinename = medicinename;}

    /**
     * Returns null, so an entry has no JSON form here.
     */
    @Override
    public JSONObject toJson() {return null;}

    @Override
    public void buideJson(JSONObject job) throws JSONException {

    }
}
