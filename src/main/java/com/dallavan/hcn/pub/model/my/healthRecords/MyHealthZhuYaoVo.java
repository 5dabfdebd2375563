/*
 * Holds the main-health-problems section of one health check as seven string properties, one per
 * problem category, each with a getter and setter that store the value unchanged.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Main health problems of a health check (主要健康问题).
 */
public class MyHealthZhuYaoVo extends BaseVo {
    /**
     * With one string per category, several findings in the same category must share that text,
     * since there is no list here.
     */
    private String cerebrovasculardiSeases;
    private String kidneyDiseases;
    private String heartDisease;
    private String vascularDisease;
    private String eyeDiseases;
    private String neurologicaldiseases;
    private String otherdiseasesone;

    /**
     * The accessors copy the field's mixed casing. Bean tools derive property names from getter
     * and setter names, so renaming the field alone leaves the exposed property name as it was.
     */
    public String getCerebrovasculardiSeases() {return cerebrovasculardiSeases;}

    public void setCerebrovasculardiSeases(String cerebrovasculardiSeases) {this.cerebrovasculardiSeases = cerebrovasculardiSeases;}

    public String getKidneyDiseases() {return kidneyDiseases;}

    public void setKidneyDiseases(String kidneyDiseases) {this.kidneyDiseases = kidneyDiseases;}

    public String getHeartDisease() {return heartDisease;}

    public void setHeartDisease(String heartDisease) {this.heartDisease = heartDisease;}

    public String getVascularDisease() {return vascularDisease;}

    public void setVascularDisease(String vascularDisease) {this.vascularDisease = vascularDisease;}

    public String getEyeDiseases() {return eyeDiseases;}

    public void setEyeDiseases(String eyeDiseases) {this.eyeDiseases = eyeDiseases;}

    public String getNeurologicaldiseases() {return neurologicaldiseases;}

    public void setNeurologicaldiseases(String neurologicaldiseases) {this.neurologicaldiseases = neurologicaldiseases;}

    public String getOtherdiseasesone() {return otherdiseasesone;}

    public void setOtherdiseasesone(String otherdiseasesone) {this.otherdiseasesone = otherdiseasesone;}
}
