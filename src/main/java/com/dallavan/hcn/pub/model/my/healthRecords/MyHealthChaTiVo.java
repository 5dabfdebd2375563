/*
 * Holds one physical examination record as twenty-three private string fields, each with a getter
 * and setter that store and return the value unchanged. No field has an initializer, so every
 * value reads null until its setter runs. No setter checks content or length, so empty text, null
 * and free-form notes are all kept as given. The toJson and buideJson overrides move no data in
 * either direction, so the values here come only from the setters.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHealthChaTiVo extends BaseVo {
    private String fundus;
    private String skin;
    private String sclera;
    private String lymphnodes;
    private String barrelchest;
    private String breathsound;
    private String rales;
    /**
     * A string, not a number: both "72" and "72 bpm" are accepted, so callers must parse before
     * any arithmetic.
     */
    private String heartrate;
    private String heartmurmur;
    private String abdominaltend;
    private String adbominalmass;
    private String liverbig;
    private String dullness;
    private String edema;
    private String footpulse;
    private String dre;
    private String breast;
    private String vulva;
    private String vaginal;
    private String cervix;
    private String palace;
    private String attachment;
    private String tjother;

    /**
     * Returns null until setFundus is called. The same holds for every getter below.
     */
    public String getFundus() {return fundus;}

    /**
     * Replaces the value outright; passing null clears it. Every setter below behaves the same
     * way.
     */
    public void setFundus(String fundus) {this.fundus = fundus;}

    public String getSkin() {return skin;}

    public void setSkin(String skin) {this.skin = skin;}

    public String getSclera() {return sclera;}

    public void setSclera(String sclera) {this.sclera = sclera;}

    public String getLymphnodes() {return lymphnodes;}

    public void setLymphnodes(String lymphnodes) {this.lymphnodes = lymphnodes;}

    public String getBarrelchest() {return barrelchest;}

    public void setBarrelchest(String barrelchest) {this.barrelchest = barrelchest;}

    public String getBreathsound() {return breathsound;}

    public void setBreathsound(String breathsound) {this.breathsound = breathsound;}

    public String getRales() {return rales;}

    public void setRales(String rales) {this.rales = rales;}

    public String getHeartrate() {return heartrate;}

    public void setHeartrate(String heartrate) {this.heartrate = heartrate;}

    public String getHeartmurmur() {return heartmurmur;}

    public void setHeartmurmur(String heartmurmur) {this.heartmurmur = heartmurmur;}

    public String getAbdominaltend() {return abdominaltend;}

    public void setAbdominaltend(String abdominaltend) {this.abdominaltend = abdominaltend;}

    public String getAdbominalmass() {return adbominalmass;}

    public void setAdbominalmass(String adbominalmass) {this.adbominalmass = adbominalmass;}

    public String getLiverbig() {return liverbig;}

    public void setLiverbig(String liverbig) {this.liverbig = liverbig;}

    public String getDullness() {return dullness;}

    public void setDullness(String dullness) {this.dullness = dullness;}

    public String getEdema() {return edema;}

    public void setEdema(String edema) {this.edema = edema;}

    public String getFootpulse() {return footpulse;}

    public void setFootpulse(String footpulse) {this.footpulse = footpulse;}

    public String getDre() {return dre;}

    public void setDre(String dre) {this.dre = dre;}

    public String getBreast() {return breast;}

    public void setBreast(String breast) {this.breast = breast;}

    public String getVulva() {return vulva;}

    public void setVulva(String vulva) {this.vulva = vulva;}

    public String getVaginal() {return vaginal;}

    public void setVaginal(String vaginal) {this.vaginal = vaginal;}

    public String getCervix() {return cervix;}

    public void setCervix(String cervix) {this.cervix = cervix;}

    public String getPalace() {return palace;}

    public void setPalace(String palace) {this.palace = palace;}

    public String getAttachment() {return attachment;}

    public void setAttachment(String attachment) {this.attachment = attachment;}

    public String getTjother() {return tjother;}

    public void setTjother(String tjother) {this.tjother = tjother;}

    /**
     * Returns null, so this record yields no JSON object through toJson.
     */
    @Override
    public JSONObject toJson() {return null;}

    /**
     * Ignores the content of job and leaves every field as it was.
     */
    @Override
    public void buideJson(JSONObject job) throws JSONException {

    }
}
