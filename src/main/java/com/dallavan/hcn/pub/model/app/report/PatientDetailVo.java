/*
 * Holds only the patient's name, behind a plain getter and setter, for the patient an examination
 * belongs to.
 */
package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 检查对应的病人
 */
public class PatientDetailVo extends BaseVo {
    private String patientName;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
