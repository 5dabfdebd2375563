/*
 * Holds one visit record as private fields, nearly all plain strings, with a getter and setter
 * each that store and return values unchanged. No field has an initializer, so each getter returns
 * null until its setter runs, and no setter checks or converts its input. The medicineway list
 * groups MeddicineUseVo entries for the visit, beside the separate medicine, medicinename and
 * medicinebadeffect texts. The toJson and buideJson overrides move no data.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GxyVo extends BaseVo {
    private String visitdate;
    private String visitdoctor;
    private String visitway;

    /**
     * Kept as text, so no range is checked and comparisons must parse first: as strings "140"
     * sorts before "90".
     */
    private String constriction;

    private String diastolic;
    /**
     * Held apart from bmi; setting weight leaves bmi unchanged.
     */
    private String weight;
    private String smokecount;

    private String drinkcount;
    private String traintimesweek;
    private String salt;

    private String psychologychange;
    private String obeydoctor;
    private String auxiliarycheck;

    private String visitevaluate;
    private String medicine;
    private String nextdate;

    /**
     * Holds the MeddicineUseVo entries of this visit; it stays null until setMedicineway is
     * called.
     */
    private List<MeddicineUseVo> medicineway;

    /**
     * Taken as given text; this class does not derive it from weight.
     */
    private String bmi;
    private String referralreason;
    private String agencyanddept;

    private String medicinebadeffect;
    /**
     * Separate from the medicinename inside each medicineway entry; nothing here keeps the two in
     * step.
     */
    private String medicinename;
    private String currentsymptoms;

    public String getVisitdate() {return visitdate;}

    public void setVisitdate(String visitdate) {this.visitdate = visitdate;}

    public String getVisitdoctor() {return visitdoctor;}

    public void setVisitdoctor(String visitdoctor) {this.visitdoctor = visitdoctor;}

    public String getVisitway() {return visitway;}

    public void setVisitway(String visitway) {this.visitway = visitway;}

    public String getConstriction() {return constriction;}

    public void setConstriction(String constriction) {this.constriction = constriction;}

    public String getDiastolic() {return diastolic;}

    public void setDiastolic(String diastolic) {this.diastolic = diastolic;}

    public String getWeight() {return weight;}

    public void setWeight(String weight) {this.weight = weight;}

    public String getSmokecount() {return smokecount;}

    public void setSmokecount(String smokecount) {this.smokecount = smokecount;}

    public String getDrinkcount() {return drinkcount;}

    public void setDrinkcount(String drinkcount) {this.drinkcount = drinkcount;}

    public String getTraintimesweek() {return traintimesweek;}

    public void setTraintimesweek(String traintimesweek) {this.traintimesweek = traintimesweek;}

    public String getSalt() {return salt;}

    public void setSalt(String salt) {this.salt = salt;}

    public String getPsychologychange() {return psychologychange;}

    public void setPsychologychange(String psychologychange) {this.psychologychange = psychologychange;}

    public String getObeydoctor() {return obeydoctor;}

    public void setObeydoctor(String obeydoctor) {this.obeydoctor = obeydoctor;}

    public String getAuxiliarycheck() {return auxiliarycheck;}

    public void setAuxiliarycheck(String auxiliarycheck) {this.auxiliarycheck = auxiliarycheck;}

    public String getVisitevaluate() {return visitevaluate;}

    public void setVisitevaluate(String visitevaluate) {this.visitevaluate = visitevaluate;}

    public String getMedicine() {return medicine;}

    public void setMedicine(String medicine) {this.medicine = medicine;}

    public String getNextdate() {return nextdate;}

    public void setNextdate(String nextdate) {this.nextdate = nextdate;}

    /**
     * Returns the stored list itself, so edits the caller makes to it show up in this record.
     */
    public List<MeddicineUseVo> getMedicineway() {return medicineway;}

    /**
     * Keeps the caller's list reference, not a copy; later edits to that list reach this record,
     * and null is accepted.
     */
    public void setMedicineway(List<MeddicineUseVo> medicineway) {this.medicineway = medicineway;}

    public String getBmi() {return bmi;}

    public void setBmi(String bmi) {this.bmi = bmi;}

    public String getReferralreason() {return referralreason;}

    public void setReferralreason(String referralreason) {this.referralreason = referralreason;}

    public String getAgencyanddept() {return agencyanddept;}

    public void setAgencyanddept(String agencyanddept) {this.agencyanddept = agencyanddept;}

    public String getMedicinebadeffect() {return medicinebadeffect;}

    public void setMedicinebadeffect(String medicinebadeffect) {this.medicinebadeffect = medicinebadeffect;}

    public String getMedicinename() {return medicinename;}

    public void setMedicinename(String medicinename) {this.medicinename = medicinename;}

    public String getCurrentsymptoms() {return currentsymptoms;}

    public void setCurrentsymptoms(String currentsymptoms) {this.currentsymptoms = currentsymptoms;}

    /**
     * Returns null rather than a JSON object for this record.
     */
    @Override
    public JSONObject toJson() {return null;}

    /**
     * Reads nothing from job, so a record passed through here keeps its current field values.
     */
    @Override
    public void buideJson(JSONObject job) throws JSONException {

    }
}
