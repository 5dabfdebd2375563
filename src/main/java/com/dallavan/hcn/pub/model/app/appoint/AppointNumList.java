package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * 排班: one doctor's half day (planTime "1" morning, "2" afternoon) with its fee and time slots.
 * duty, week and date are the display texts of planTime and workDate.
 */
public class AppointNumList extends BaseVo {
    public String orgId;
    public String rmRegDeptId;
    public String regDeptId;
    public String localDoctorId;
    public String doctorName;
    public String seqId;
    public String workDate;
    public String planTime;
    public String charge;
    public String address;
    public String duty;
    public String week;
    public String date;
    public List<AppointNumVo> list;
}
