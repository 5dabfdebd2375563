/*
 * Public-field holder of one record. Every value is kept as text except resultBs, an int that
 * defaults to 0.
 */
package com.selverio.healthy.bean;

/**
 * One record of a day's measurements.
 */
public class RecentItemDataBean {
    public String device_sn;
    public String measure_date;
    public String resultTip;
    public String resultSsy;
    public String resultSzy;
    public String resultMbs;
    public String measure_value;
    public String measure_tip;
    public String item_title;
    public String result;
    public int resultBs;
}
