/*
 * One routine lab result with its unit and its lower and upper reference bounds; unusualFlag "1"
 * marks it abnormal.
 */
package com.dallavan.hcn.pub.model.app.report;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 常规检验明细
 */
public class LisDetailVo extends BaseVo {
    public String labName;
    public String result;
    public String resultUnit;
    public String referLower;
    public String referUpper;
    /**
     * 1:异常
     */
    public String unusualFlag;
}
