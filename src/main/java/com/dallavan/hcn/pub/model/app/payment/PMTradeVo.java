package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 支付订单: the trade number and the channel's order text (Alipay order, UnionPay tn, WeChat JSON).
 */
public class PMTradeVo extends BaseVo {
    public String tradeNo;
    public String tradeInfo;
}
