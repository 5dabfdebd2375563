/*
 * Pairs a kind label with its text for one past-history entry, both plain strings stored as set.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * One past-history item; pasthistype names its kind (疾病, 父亲, 遗传病...).
 */
public class RecordJiWangItemVo extends BaseVo {
    private String pasthistype;
    /**
     * diseasetext is free text, and nothing here checks that it fits the kind in pasthistype.
     */
    private String diseasetext;

    public String getPasthistype() {return pasthistype;}

    public void setPasthistype(String pasthistype) {this.pasthistype = pasthistype;}

    public String getDiseasetext() {return diseasetext;}

    public void setDiseasetext(String diseasetext) {this.diseasetext = diseasetext;}
}
