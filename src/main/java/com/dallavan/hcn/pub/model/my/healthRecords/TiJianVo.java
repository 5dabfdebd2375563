package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * One health check (健康体检) of the archive; healthcheck is its number.
 */
public class TiJianVo extends BaseVo {
    private String healthcheck;
    private String checkdate;

    public String getHealthcheck() {return healthcheck;}

    public void setHealthcheck(String healthcheck) {this.healthcheck = healthcheck;}

    public String getCheckdate() {return checkdate;}

    public void setCheckdate(String checkdate) {this.checkdate = checkdate;}
}
