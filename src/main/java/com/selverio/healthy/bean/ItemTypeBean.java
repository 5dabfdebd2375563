package com.selverio.healthy.bean;

/**
 * One entry of the server's item-type catalogue; sn is also the item's code in daily data.
 */
public class ItemTypeBean {
    public String sn;
    public String title;
}
