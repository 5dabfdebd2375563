/*
 * Holds a person's basic archive information as fourteen string properties, each with a plain
 * getter and setter and no validation. Fields named with Code keep whatever text is set, so the
 * class turns neither codes into labels nor labels into codes.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Basic information of a health archive (个人基本信息), as display text.
 */
public class RecordHealthyInfoVo extends BaseVo {
    private String personName;
    private String sexCode;
    /**
     * idCard is stored in full, so masking for display, for example through CommonUtil.getCardStr,
     * which keeps the first 3 and last 4 characters, has to be applied by the caller.
     */
    private String idCard;
    /**
     * birthday is plain text; DateUtil.getAge reads it with a yyyy-MM-dd pattern and returns -1
     * when it can't be parsed.
     */
    private String birthday;
    private String workPlace;
    /**
     * The phone fields accept any string, including empty, since neither setter checks length or
     * digits.
     */
    private String mobileNumber;
    private String contact;
    private String contactPhone;
    private String nationCode;
    private String bloodTypeCode;
    private String educationCode;
    private String workCode;
    private String maritalStatusCode;
    private String insuranceCode;

    public String getPersonName() {return personName;}

    public void setPersonName(String personName) {this.personName = personName;}

    public String getSexCode() {return sexCode;}

    public void setSexCode(String sexCode) {this.sexCode = sexCode;}

    public String getIdCard() {return idCard;}

    public void setIdCard(String idCard) {this.idCard = idCard;}

    public String getBirthday() {return birthday;}

    public void setBirthday(String birthday) {this.birthday = birthday;}

    public String getWorkPlace() {return workPlace;}

    public void setWorkPlace(String workPlace) {this.workPlace = workPlace;}

    public String getMobileNumber() {return mobileNumber;}

    public void setMobileNumber(String mobileNumber) {this.mobileNumber = mobileNumber;}

    public String getContact() {return contact;}

    public void setContact(String contact) {this.contact = contact;}

    public String getContactPhone() {return contactPhone;}

    public void setContactPhone(String contactPhone) {this.contactPhone = contactPhone;}

    public String getNationCode() {return nationCode;}

    public void setNationCode(String nationCode) {this.nationCode = nationCode;}

    public String getBloodTypeCode() {return bloodTypeCode;}

    public void setBloodTypeCode(String bloodTypeCode) {this.bloodTypeCode = bloodTypeCode;}

    public String getEducationCode() {return educationCode;}

    public void setEducationCode(String educationCode) {this.educationCode = educationCode;}

    public String getWorkCode() {return workCode;}

    public void setWorkCode(String workCode) {this.workCode = workCode;}

    public String getMaritalStatusCode() {return maritalStatusCode;}

    public void setMaritalStatusCode(String maritalStatusCode) {this.maritalStatusCode = maritalStatusCode;}

    public String getInsuranceCode() {return insuranceCode;}

    public void setInsuranceCode(String insuranceCode) {this.insuranceCode = insuranceCode;}
}
