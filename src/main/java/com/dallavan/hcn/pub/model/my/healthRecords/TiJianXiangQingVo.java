/*
 * Holds the summary of one health check as seven string properties with plain getters and setters,
 * kept exactly as set.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Summary of one health check (健康体检详情).
 */
public class TiJianXiangQingVo extends BaseVo {
    private String personname;
    /**
     * checkdate is text; to show it in another pattern, DateUtil.formatDateStr returns "" when the
     * stored value does not match the source pattern.
     */
    private String checkdate;
    /**
     * manadoctorid is kept as given, with no lookup of what it refers to.
     */
    private String manadoctorid;
    private String symptom;
    /**
     * abnormality1 is a single string, so a second abnormality would need its own property.
     */
    private String abnormality1;
    private String mana;
    private String riskfactorscontrol;

    public String getPersonname() {return personname;}

    public void setPersonname(String personname) {this.personname = personname;}

    public String getCheckdate() {return checkdate;}

    public void setCheckdate(String checkdate) {this.checkdate = checkdate;}

    public String getManadoctorid() {return manadoctorid;}

    public void setManadoctorid(String manadoctorid) {this.manadoctorid = manadoctorid;}

    public String getSymptom() {return symptom;}

    public void setSymptom(String symptom) {this.symptom = symptom;}

    public String getAbnormality1() {return abnormality1;}

    public void setAbnormality1(String abnormality1) {this.abnormality1 = abnormality1;}

    public String getMana() {return mana;}

    public void setMana(String mana) {this.mana = mana;}

    public String getRiskfactorscontrol() {return riskfactorscontrol;}

    public void setRiskfactorscontrol(String riskfactorscontrol) {this.riskfactorscontrol = riskfactorscontrol;}
}
