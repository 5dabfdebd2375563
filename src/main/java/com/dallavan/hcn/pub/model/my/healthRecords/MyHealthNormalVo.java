/*
 * Holds the general-condition section of one health check as fifteen string properties. Each
 * getter and setter stores and returns the value as given. Nothing is parsed, checked or derived,
 * so numbers such as temperature or pulse stay text, and a property is null until its setter runs.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * General condition of a health check (一般情况); _L is the left arm.
 */
public class MyHealthNormalVo extends BaseVo {
    private String temperature;
    private String pulse;
    private String breathe;
    /**
     * constriction_L and diastolic_L form one reading pair, and constriction and diastolic below
     * form a second; the class never copies one pair into the other.
     */
    private String constriction_L;
    private String diastolic_L;
    private String constriction;
    private String diastolic;
    private String height;
    private String weight;
    private String waistline;
    /**
     * bmi is kept as its own string and nothing here computes it from height and weight, so
     * setting either of those leaves bmi unchanged.
     */
    private String bmi;
    /**
     * The last four properties are free text, and their setters accept any string, empty included.
     */
    private String healthStatus;
    private String selfCare;
    private String cognitive;
    private String emotion;

    public String getTemperature() {return temperature;}

    public void setTemperature(String temperature) {this.temperature = temperature;}

    public String getPulse() {return pulse;}

    public void setPulse(String pulse) {this.pulse = pulse;}

    public String getBreathe() {return breathe;}

    public void setBreathe(String breathe) {this.breathe = breathe;}

    public String getConstriction_L() {return constriction_L;}

    public void setConstriction_L(String constriction_L) {this.constriction_L = constriction_L;}

    public String getDiastolic_L() {return diastolic_L;}

    public void setDiastolic_L(String diastolic_L) {this.diastolic_L = diastolic_L;}

    public String getConstriction() {return constriction;}

    public void setConstriction(String constriction) {this.constriction = constriction;}

    public String getDiastolic() {return diastolic;}

    public void setDiastolic(String diastolic) {this.diastolic = diastolic;}

    public String getHeight() {return height;}

    public void setHeight(String height) {this.height = height;}

    public String getWeight() {return weight;}

    public void setWeight(String weight) {this.weight = weight;}

    public String getWaistline() {return waistline;}

    public void setWaistline(String waistline) {this.waistline = waistline;}

    public String getBmi() {return bmi;}

    public void setBmi(String bmi) {this.bmi = bmi;}

    public String getHealthStatus() {return healthStatus;}

    public void setHealthStatus(String healthStatus) {this.healthStatus = healthStatus;}

    public String getSelfCare() {return selfCare;}

    public void setSelfCare(String selfCare) {this.selfCare = selfCare;}

    public String getCognitive() {return cognitive;}

    public void setCognitive(String cognitive) {this.cognitive = cognitive;}

    public String getEmotion() {return emotion;}

    public void setEmotion(String emotion) {this.emotion = emotion;}
}
