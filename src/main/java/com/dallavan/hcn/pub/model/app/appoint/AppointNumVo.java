package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 号源: one time slot of a plan, "yyyy-MM-dd HH:mm:ss" bounds.
 */
public class AppointNumVo extends BaseVo {
    public String workId;
    public String startDt;
    public String endDt;
}
