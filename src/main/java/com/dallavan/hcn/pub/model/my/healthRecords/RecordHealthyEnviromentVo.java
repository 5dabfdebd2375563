/*
 * Holds the living-environment section of a health archive as five string properties with plain
 * accessors. Each keeps the value exactly as set, code-like names such as waterSourcecode
 * included, and nothing here maps a code to a label.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Living environment of a health archive (生活环境).
 */
public class RecordHealthyEnviromentVo extends BaseVo {
    /**
     * The fields are independent: setting fuelType, for example, does not touch cookAirtool.
     */
    private String cookAirtool;
    private String fuelType;
    private String waterSourcecode;
    private String washRoom;
    private String livestockColumn;

    public String getCookAirtool() {return cookAirtool;}

    public void setCookAirtool(String cookAirtool) {this.cookAirtool = cookAirtool;}

    public String getFuelType() {return fuelType;}

    public void setFuelType(String fuelType) {this.fuelType = fuelType;}

    public String getWaterSourcecode() {return waterSourcecode;}

    public void setWaterSourcecode(String waterSourcecode) {this.waterSourcecode = waterSourcecode;}

    public String getWashRoom() {return washRoom;}

    public void setWashRoom(String washRoom) {this.washRoom = washRoom;}

    public String getLivestockColumn() {return livestockColumn;}

    public void setLivestockColumn(String livestockColumn) {this.livestockColumn = livestockColumn;}
}
