/*
 * Public-field holder of one measured value with its limits; upper and lower default to 0.
 */
package com.selverio.healthy.bean;

import java.io.Serializable;

/**
 * One measured value of an upload.
 */
public class Items implements Serializable {
    public String itemSn;
    public String itemTitle;
    public String measureValue;
    public float upper;
    public float lower;
    public String measureTip;
    public String measureUnits;
}
