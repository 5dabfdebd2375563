/*
 * Holds one diabetes follow-up visit as twenty-one string properties plus a list of medicine-use
 * entries, each with a plain getter and setter. Readings such as weight, fbs and hba1c stay text
 * and are never parsed here. The list getter returns the stored list itself, so edits by a caller
 * change this object.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * One diabetes follow-up visit (糖尿病随访).
 */
public class TnbVo extends BaseVo {
    private String visitdate;
    private String visitway;
    private String visitdoctor;
    private String symptoms;
    /**
     * nextdate and visitdate are both text, so ordering them means parsing first;
     * DateUtil.formatDateStr, for instance, yields "" for text that does not match its pattern.
     */
    private String nextdate;
    private String constriction;
    private String diastolic;
    private String weight;
    /**
     * bmi is stored beside weight but not computed from it, so updating weight leaves bmi as it
     * was.
     */
    private String bmi;
    private String pulsation;
    /**
     * The count fields are strings, so "" and "0" stay distinct; turning them into numbers with
     * Integer.parseInt throws NumberFormatException on empty or non-digit text.
     */
    private String smokecount;
    private String drinkcount;
    private String traintimesweek;
    private String food;
    private String psychologychange;
    private String fbs;
    private String hba1c;
    private String obeydoctor;
    /**
     * medicine is one free-text string while medicineway holds a list of MeddicineUseVo; the class
     * does not keep the two in step, so each must be set on its own.
     */
    private String medicine;
    private String adversereactions;
    private String visittype;
    /**
     * This field is null until setMedicineway runs, so a caller that iterates it must handle null
     * as well as an empty list.
     */
    private List<MeddicineUseVo> medicineway;

    public String getVisitdate() {return visitdate;}

    public void setVisitdate(String visitdate) {this.visitdate = visitdate;}

    public String getVisitway() {return visitway;}

    public void setVisitway(String visitway) {this.visitway = visitway;}

    public String getVisitdoctor() {return visitdoctor;}

    public void setVisitdoctor(String visitdoctor) {this.visitdoctor = visitdoctor;}

    public String getSymptoms() {return symptoms;}

    public void setSymptoms(String symptoms) {this.symptoms = symptoms;}

    public String getNextdate() {return nextdate;}

    public void setNextdate(String nextdate) {this.nextdate = nextdate;}

    public String getConstriction() {return constriction;}

    public void setConstriction(String constriction) {this.constriction = constriction;}

    public String getDiastolic() {return diastolic;}

    public void setDiastolic(String diastolic) {this.diastolic = diastolic;}

    public String getWeight() {return weight;}

    public void setWeight(String weight) {this.weight = weight;}

    public String getBmi() {return bmi;}

    public void setBmi(String bmi) {this.bmi = bmi;}

    public String getPulsation() {return pulsation;}

    public void setPulsation(String pulsation) {this.pulsation = pulsation;}

    public String getSmokecount() {return smokecount;}

    public void setSmokecount(String smokecount) {this.smokecount = smokecount;}

    public String getDrinkcount() {return drinkcount;}

    public void setDrinkcount(String drinkcount) {this.drinkcount = drinkcount;}

    public String getTraintimesweek() {return traintimesweek;}

    public void setTraintimesweek(String traintimesweek) {this.traintimesweek = traintimesweek;}

    public String getFood() {return food;}

    public void setFood(String food) {this.food = food;}

    public String getPsychologychange() {return psychologychange;}

    public void setPsychologychange(String psychologychange) {this.psychologychange = psychologychange;}

    public String getFbs() {return fbs;}

    public void setFbs(String fbs) {this.fbs = fbs;}

    public String getHba1c() {return hba1c;}

    public void setHba1c(String hba1c) {this.hba1c = hba1c;}

    public String getObeydoctor() {return obeydoctor;}

    public void setObeydoctor(String obeydoctor) {this.obeydoctor = obeydoctor;}

    public String getMedicine() {return medicine;}

    public void setMedicine(String medicine) {this.medicine = medicine;}

    public String getAdversereactions() {return adversereactions;}

    public void setAdversereactions(String adversereactions) {this.adversereactions = adversereactions;}

    public String getVisittype() {return visittype;}

    public void setVisittype(String visittype) {this.visittype = visittype;}

    public List<MeddicineUseVo> getMedicineway() {return medicineway;}

    public void setMedicineway(List<MeddicineUseVo> medicineway) {this.medicineway = medicineway;}
}
