/*
 * Holds the hospital name and the in and out times as strings, each behind a plain getter and
 * setter with no checks. Nothing here parses the times, so their format is whatever the server
 * sends.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * One hospital stay in the stay list (住院记录).
 */
public class BingAnVo extends BaseVo {
    private String organizname;
    private String inTime;
    private String outTime;

    public String getOrganizname() {return organizname;}

    public void setOrganizname(String organizname) {this.organizname = organizname;}

    public String getInTime() {return inTime;}

    public void setInTime(String inTime) {this.inTime = inTime;}

    public String getOutTime() {return outTime;}

    public void setOutTime(String outTime) {this.outTime = outTime;}
}
