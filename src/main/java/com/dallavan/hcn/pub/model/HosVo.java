/*
 * A hospital from the home list; orgId identifies it in fee queries and in the screens opened for
 * it.
 */
package com.dallavan.hcn.pub.model;

/**
 * 医院
 */
public class HosVo extends BaseVo {
    public String orgId;
    public String localOrgId;
    public String fullName;
    public String latitude;
    public String longitude;
    /** 综合评分 */
    public String avglevel;
}
