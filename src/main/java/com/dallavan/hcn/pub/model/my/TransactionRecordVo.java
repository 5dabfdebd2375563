/*
 * Holds one payment record of the user: pay type, amount, trade type and finish time, with display
 * texts.
 */
package com.dallavan.hcn.pub.model.my;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 用户缴费交易记录
 */
public class TransactionRecordVo extends BaseVo {
    /** 支付方式 */
    public String payType;
    /** 费用金额 */
    public String totalFee;
    /** 交易类型 */
    public String tradeType;
    public String tradeTypeText;
    /** 支付时间 */
    public String finishedTime;
    public String payTypeText;
}
