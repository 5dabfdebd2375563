/*
 * Public-field holder. The three-argument constructor sets only the section fields headerName,
 * categoay and dataList, so the per-category lists stay null until they are assigned directly.
 */
package com.selverio.healthy.bean;

import java.util.List;

/**
 * A day's measurements, one list per category; also one section of the recent-records list.
 */
public class RecentItemBean {
    public String headerName;
    public int categoay;
    public List<RecentItemDataBean> dataList;
    public List<RecentItemDataBean> xyList;
    public List<RecentItemDataBean> xtList;
    public List<RecentItemDataBean> tzList;
    public List<RecentItemDataBean> xyangList;
    public List<RecentItemDataBean> twList;
    public List<RecentItemDataBean> jbList;

    public RecentItemBean() {
    }

    public RecentItemBean(String headerName, int categoay, List<RecentItemDataBean> dataList) {
        this.headerName = headerName;
        this.categoay = categoay;
        this.dataList = dataList;
    }
}
