package com.dallavan.hcn.pub.model.app.map;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 医院: level and nature are codes, shown through ModelCache; latitude and longitude locate it.
 */
public class HotHospitalVo extends BaseVo {
    public String orgId;
    public String fullName;
    public String level;
    public String nature;
    public String address;
    public String latitude;
    public String longitude;
}
