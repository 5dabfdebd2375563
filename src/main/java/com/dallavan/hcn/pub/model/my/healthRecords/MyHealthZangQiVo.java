/*
 * Holds the organ-function section of one health check as nine string properties with plain
 * getters and setters. Values are stored exactly as set and stay null until set.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Organ function of a health check (脏器功能).
 */
public class MyHealthZangQiVo extends BaseVo {
    private String lip;
    private String denture;
    private String pharyngeal;
    /**
     * lefteye and righteye form one per-eye pair, and reclefteye and recrighteye a second; the
     * class keeps the two pairs apart and never fills one from the other.
     */
    private String lefteye;
    private String righteye;
    private String reclefteye;
    private String recrighteye;
    /**
     * hearing and motion are single strings, so any detail beyond one value has to be folded into
     * that text.
     */
    private String hearing;
    private String motion;

    public String getLip() {return lip;}

    public void setLip(String lip) {this.lip = lip;}

    public String getDenture() {return denture;}

    public void setDenture(String denture) {this.denture = denture;}

    public String getPharyngeal() {return pharyngeal;}

    public void setPharyngeal(String pharyngeal) {this.pharyngeal = pharyngeal;}

    public String getLefteye() {return lefteye;}

    public void setLefteye(String lefteye) {this.lefteye = lefteye;}

    public String getRighteye() {return righteye;}

    public void setRighteye(String righteye) {this.righteye = righteye;}

    public String getReclefteye() {return reclefteye;}

    public void setReclefteye(String reclefteye) {this.reclefteye = reclefteye;}

    public String getRecrighteye() {return recrighteye;}

    public void setRecrighteye(String recrighteye) {this.recrighteye = recrighteye;}

    public String getHearing() {return hearing;}

    public void setHearing(String hearing) {this.hearing = hearing;}

    public String getMotion() {return motion;}

    public void setMotion(String motion) {this.motion = motion;}
}
