package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * 号源信息: the plans of a department or doctor (regplans), the days that still have slots
 * (appointdata) and the region code of the hospital (area).
 */
public class AppointNum extends BaseVo {
    public List<AppointNumList> regplans;
    public List<String> appointdata;
    public String area;
}
