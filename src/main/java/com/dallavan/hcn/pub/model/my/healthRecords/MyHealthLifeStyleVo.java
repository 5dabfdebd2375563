/*
 * A health check's life style answers, each kept as a raw string from the server in a private
 * field with a plain getter and setter. The fields fall into groups: exercise, diet, smoking,
 * drinking and an occupational entry. No value is parsed, checked or converted here, so a
 * frequency or time arrives in whatever form the server used, and null stays null.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Life style of a health check (生活方式).
 */
public class MyHealthLifeStyleVo extends BaseVo {
    /**
     * Exercise answers: frequency, time per session, how long it has been kept up, and the style
     * of exercise.
     */
    private String physicalExercisefrequency;
    private String everyPhysicalexercisetime;
    private String insistexerciseTime;
    private String exerciseStyle;
    private String dietaryHabit;
    /**
     * Smoking answers: whether the person smokes, how much, and when smoking began and stopped.
     */
    private String wehtherSmoke;
    private String smokes;
    private String beginSmoketime;
    private String stopSmoketime;
    /**
     * Drinking answers with lower-case names: frequency, amount, and whether the person drinks.
     */
    private String drinkingFrequency;
    private String alcoholconsumption;
    private String whetherdrink;
    /**
     * The upper-case fields keep the same upper-case spelling in their accessor names, such as
     * getGEGINTODRINKTIME and setISDRINK, so callers must use those names exactly.
     */
    private String GEGINTODRINKTIME;
    private String STOPDRINKINGTIME;
    private String ISDRINK;
    private String MAINDRINKINGVVARIETIES;
    private String OCCUPATIONAL;

    /**
     * Each accessor below only reads or writes its field; a setter given null clears that answer.
     */
    public String getPhysicalExercisefrequency() {return physicalExercisefrequency;}

    public void setPhysicalExercisefrequency(String physicalExercisefrequency) {this.physicalExercisefrequency = physicalExercisefrequency;}

    public String getEveryPhysicalexercisetime() {return everyPhysicalexercisetime;}

    public void setEveryPhysicalexercisetime(String everyPhysicalexercisetime) {this.everyPhysicalexercisetime = everyPhysicalexercisetime;}

    public String getInsistexerciseTime() {return insistexerciseTime;}

    public void setInsistexerciseTime(String insistexerciseTime) {this.insistexerciseTime = insistexerciseTime;}

    public String getExerciseStyle() {return exerciseStyle;}

    public void setExerciseStyle(String exerciseStyle) {this.exerciseStyle = exerciseStyle;}

    public String getDietaryHabit() {return dietaryHabit;}

    public void setDietaryHabit(String dietaryHabit) {this.dietaryHabit = dietaryHabit;}

    public String getWehtherSmoke() {return wehtherSmoke;}

    public void setWehtherSmoke(String wehtherSmoke) {this.wehtherSmoke = wehtherSmoke;}

    public String getSmokes() {return smokes;}

    public void setSmokes(String smokes) {this.smokes = smokes;}

    public String getBeginSmoketime() {return beginSmoketime;}

    public void setBeginSmoketime(String beginSmoketime) {this.beginSmoketime = beginSmoketime;}

    public String getStopSmoketime() {return stopSmoketime;}

    public void setStopSmoketime(String stopSmoketime) {this.stopSmoketime = stopSmoketime;}

    public String getDrinkingFrequency() {return drinkingFrequency;}

    public void setDrinkingFrequency(String drinkingFrequency) {this.drinkingFrequency = drinkingFrequency;}

    public String getAlcoholconsumption() {return alcoholconsumption;}

    public void setAlcoholconsumption(String alcoholconsumption) {this.alcoholconsumption = alcoholconsumption;}

    public String getWhetherdrink() {return whetherdrink;}

    public void setWhetherdrink(String whetherdrink) {this.whetherdrink = whetherdrink;}

    public String getGEGINTODRINKTIME() {return GEGINTODRINKTIME;}

    public void setGEGINTODRINKTIME(String GEGINTODRINKTIME) {this.GEGINTODRINKTIME = GEGINTODRINKTIME;}

    public String getSTOPDRINKINGTIME() {return STOPDRINKINGTIME;}

    public void setSTOPDRINKINGTIME(String STOPDRINKINGTIME) {this.STOPDRINKINGTIME = STOPDRINKINGTIME;}

    public String getISDRINK() {return ISDRINK;}

    public void setISDRINK(String ISDRINK) {this.ISDRINK = ISDRINK;}

    public String getMAINDRINKINGVVARIETIES() {return MAINDRINKINGVVARIETIES;}

    public void setMAINDRINKINGVVARIETIES(String MAINDRINKINGVVARIETIES) {this.MAINDRINKINGVVARIETIES = MAINDRINKINGVVARIETIES;}

    public String getOCCUPATIONAL() {return OCCUPATIONAL;}

    public void setOCCUPATIONAL(String OCCUPATIONAL) {this.OCCUPATIONAL = OCCUPATIONAL;}
}
