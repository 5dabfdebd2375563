package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * One follow-up visit in the hypertension or diabetes list; lx (高血压/糖尿病) picks its detail screen.
 */
public class SuiFangItemVo extends BaseVo {
    private String sflx;
    private String visitDate;
    private String lx;
    private String visitId;

    public String getSflx() {return sflx;}

    public void setSflx(String sflx) {this.sflx = sflx;}

    public String getVisitDate() {return visitDate;}

    public void setVisitDate(String visitDate) {this.visitDate = visitDate;}

    public String getLx() {return lx;}

    public void setLx(String lx) {this.lx = lx;}

    public String getVisitId() {return visitId;}

    public void setVisitId(String visitId) {this.visitId = visitId;}
}
