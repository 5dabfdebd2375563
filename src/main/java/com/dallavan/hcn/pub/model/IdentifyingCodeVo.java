/*
 * Holds three public string fields for an identifying code, with no logic.
 */
package com.dallavan.hcn.pub.model;

public class IdentifyingCodeVo extends BaseVo {
    public String identifying;
    public String sentTime;
    public String identifyingCodeVo;
}
