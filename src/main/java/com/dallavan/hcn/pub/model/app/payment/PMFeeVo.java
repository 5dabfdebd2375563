package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 医保关联条目
 */
public class PMFeeVo extends BaseVo {
    /**
     * 条目编号
     */
    public String feeNo;
    /**
     * 项目类型代码
     */
    public String feeTypeCode;
    /**
     * 项目类型
     */
    public String feeType;
}
