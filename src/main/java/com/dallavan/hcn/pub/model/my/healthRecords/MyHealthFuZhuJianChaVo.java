/*
 * Holds one set of test results as private fields, with a getter and setter each that store and
 * return values unchanged. All fields are strings except tc and tg, which are primitive floats.
 * The floats start at 0 and cannot be null, so an unset tc reads the same as a measured zero,
 * while an unset string field reads null. No setter checks ranges or formats, and the toJson and
 * buideJson overrides produce and read nothing.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHealthFuZhuJianChaVo extends BaseVo {
    private String hgb;
    private String wbc;
    private String platelet;

    private String bloodotheR;
    private String proteinurIA;
    private String glu;

    private String dka;
    private String oc;
    private String urineotheR;

    private String fbs;
    private String ecg;
    private String malb;

    private String fob;
    private String hba1c;
    private String hbsag;

    private String cr;
    private String bun;
    private String kalemia;

    private String natremia;
    /**
     * A float starting at 0.0f, so an unset value cannot be told from a zero result. Values are
     * held to float precision: 5.2f prints as 5.2 but widens to the double 5.199999809265137.
     */
    private float tc;
    /**
     * Same rules as tc: default 0 and never null, so String.valueOf(getTg()) gives "0.0" when
     * nothing was set.
     */
    private float tg;

    private String ldl;
    private String hdl;
    private String x;

    private String ps;
    private String fuother;
    private String alt;

    private String ast;
    private String alb;
    private String tbil;

    private String dbil;
    private String b;

    /**
     * Returns null until setHgb is called. The same holds for every string getter in this class.
     */
    public String getHgb() {return hgb;}

    public void setHgb(String hgb) {this.hgb = hgb;}

    public String getWbc() {return wbc;}

    public void setWbc(String wbc) {this.wbc = wbc;}

    public String getPlatelet() {return platelet;}

    public void setPlatelet(String platelet) {this.platelet = platelet;}

    public String getBloodotheR() {return bloodotheR;}

    public void setBloodotheR(String bloodotheR) {this.bloodotheR = bloodotheR;}

    public String getProteinurIA() {return proteinurIA;}

    public void setProteinurIA(String proteinurIA) {this.proteinurIA = proteinurIA;}

    public String getGlu() {return glu;}

    public void setGlu(String glu) {this.glu = glu;}

    public String getDka() {return dka;}

    public void setDka(String dka) {this.dka = dka;}

    public String getOc() {return oc;}

    public void setOc(String oc) {this.oc = oc;}

    public String getUrineotheR() {return urineotheR;}

    public void setUrineotheR(String urineotheR) {this.urineotheR = urineotheR;}

    public String getFbs() {return fbs;}

    public void setFbs(String fbs) {this.fbs = fbs;}

    public String getEcg() {return ecg;}

    public void setEcg(String ecg) {this.ecg = ecg;}

    public String getMalb() {return malb;}

    public void setMalb(String malb) {this.malb = malb;}

    public String getFob() {return fob;}

    public void setFob(String fob) {this.fob = fob;}

    public String getHba1c() {return hba1c;}

    public void setHba1c(String hba1c) {this.hba1c = hba1c;}

    public String getHbsag() {return hbsag;}

    public void setHbsag(String hbsag) {this.hbsag = hbsag;}

    public String getCr() {return cr;}

    public void setCr(String cr) {this.cr = cr;}

    public String getBun() {return bun;}

    public void setBun(String bun) {this.bun = bun;}

    public String getKalemia() {return kalemia;}

    public void setKalemia(String kalemia) {this.kalemia = kalemia;}

    public String getNatremia() {return natremia;}

    public void setNatremia(String natremia) {this.natremia = natremia;}

    /**
     * Returns the primitive, so callers get 0.0 rather than null when setTc was never called.
     */
    public float getTc() {return tc;}

    /**
     * Takes a primitive, so a missing value cannot be passed, only a number such as 0.
     */
    public void setTc(float tc) {this.tc = tc;}

    public float getTg() {return tg;}

    public void setTg(float tg) {this.tg = tg;}

    public String getLdl() {return ldl;}

    public void setLdl(String ldl) {this.ldl = ldl;}

    public String getHdl() {return hdl;}

    public void setHdl(String hdl) {this.hdl = hdl;}

    public String getX() {return x;}

    public void setX(String x) {this.x = x;}

    public String getPs() {return ps;}

    public void setPs(String ps) {this.ps = ps;}

    public String getFuother() {return fuother;}

    public void setFuother(String fuother) {this.fuother = fuother;}

    public String getAlt() {return alt;}

    public void setAlt(String alt) {this.alt = alt;}

    public String getAst() {return ast;}

    public void setAst(String ast) {this.ast = ast;}

    public String getAlb() {return alb;}

    public void setAlb(String alb) {this.alb = alb;}

    public String getTbil() {return tbil;}

    public void setTbil(String tbil) {this.tbil = tbil;}

    public String getDbil() {return dbil;}

    public void setDbil(String dbil) {this.dbil = dbil;}

    public String getB() {return b;}

    public void setB(String b) {this.b = b;}

    /**
     * Returns null, so this record offers no JSON object.
     */
    @Override
    public JSONObject toJson() {return null;}

    /**
     * Ignores job and changes no field, tc and tg included.
     */
    @Override
    public void buideJson(JSONObject job) throws JSONException {

    }
}
