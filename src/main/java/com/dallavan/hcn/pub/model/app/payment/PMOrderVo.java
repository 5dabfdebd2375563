package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @描述 待缴费订单(医保)
 */
public class PMOrderVo extends BaseVo {
    /**
     * 交易类型
     */
    public String tradeType;
    /**
     * 就诊卡号 建议使用个人全局码
     */
    public String patientId;
    /**
     * 住院号
     */
    public String inpatientNo;
    /**
     * 住院流水号
     */
    public String inpatientSerialNo;
    /**
     * 预算id
     */
    public String precalId;
    /**
     * 病人姓名
     */
    public String patientName;
    /**
     * 床位号
     */
    public String bedNo;
    /**
     * 身份证号
     */
    public String idCard;
    /**
     * 支付方式
     */
    public String payType;
    /**
     * 医院ID
     */
    public String orgId;
    /**
     * 总金额
     */
    public String totalFee;
    /**
     * 医保关联条目
     */
    public List<PMFeeVo> feeRecords;
}
