/*
 * Holds the three texts a record row shows; FragmentHealthRecord's adapter puts title, orgName and
 * recordDate, in that order, into a row. Plain getters and setters, with no conversion.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * One clinic visit, hospital stay or examination of the user (我的档案).
 */
public class HealthRecordVo extends BaseVo {
    private String orgName;
    private String title;
    private String recordDate;

    public String getOrgName() {return orgName;}

    public void setOrgName(String orgName) {this.orgName = orgName;}

    public String getTitle() {return title;}

    public void setTitle(String title) {this.title = title;}

    public String getRecordDate() {return recordDate;}

    public void setRecordDate(String recordDate) {this.recordDate = recordDate;}
}
