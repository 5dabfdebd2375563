package com.selverio.healthy.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The records of one sugar time slot, handed to its own chart.
 */
public class GraphListMergeBean implements Serializable {
    public List<MonitorDataBean> dataBeans;
    public int dayCount;
    public Date endDate;
    public String title;
}
